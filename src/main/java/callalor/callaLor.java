/*
 * Runs an applet that fetches a question set from a path under its code base, passes the parsed
 * questions to a question panel and shows a score when the last question is confirmed. start runs
 * run on its own thread, which reads the applet parameters, loads and parses the text, applies any
 * colour and font settings, then calls the panel's readData. answerConfirmed and newQuestionLoaded
 * are the callbacks registered with the panel in init, and they share the Result array, the
 * second, startOver and changed flags, and the label text. calString and calHeight measure the
 * score text with the current font so the label can be sized.
 */
package callalor;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import symantec.itools.awt.WrappingLabel;
import symantec.itools.lang.Context;

public class callaLor
	extends Applet
	implements Runnable, showDoc, questionPanelOwner {
	 questionSetPanelDataSet questionSetPanelDataSet1;
	 WrappingLabel wrappingLabel1;
	public void init() {
		Context.setApplet(this);
		setLayout(null);
		setFont(new Font("Times", Font.PLAIN, 14));
		setBackground(Color.white);
		
		questionSetPanelDataSet1 = new questionSetPanelDataSet();
		questionSetPanelDataSet1.setLayout(null);
		questionSetPanelDataSet1.setVisible(false);
		// The panel spans the applet width less 20 pixels on each side, at a fixed height of 264.
		questionSetPanelDataSet1.setBounds(20, 0, getSize().width-40, 264);
		questionSetPanelDataSet1.setFont(new Font("Times", Font.PLAIN, 14));
		questionSetPanelDataSet1.setBackground(new Color(-6697831));
		add(questionSetPanelDataSet1);		
		
		wrappingLabel1 = new WrappingLabel();
		try {
			// centered alignment
			wrappingLabel1.setAlignStyle(1);
		} catch (PropertyVetoException e) {
		}
		add(wrappingLabel1);
		
		questionSetPanelDataSet1.setInformDoc(this);
		// Registers this applet with the panel under panel id 1, for both showHtml and the answer
		// callbacks.
		questionSetPanelDataSet1.setInformPanelId(this,1);
	}
	Thread readData=null;
	questionXMLDataSet qs=null;
	boolean OK=false;
	/**
	 * second turns true after the first time the last question is confirmed, and stays true.
	 */
	boolean second = false;
	boolean startOver = false;
	boolean totalCorrect = true;
	/**
	 * changed makes sure newQuestionLoaded shows the score label only once after a restart.
	 */
	boolean changed=false;
	/**
	 * Result holds one score per question, and those scores are summed into the final count.
	 */
	int[] Result=null;
	questinfoGenAnswer[] questinfos = null;  
	String correctResult="";
	int correctResultHeight=0;
	/**
	 * questionWidth is the width last reported by newQuestionLoaded, and the score text is wrapped
	 * to it.
	 */
	int questionWidth=0;
	String endInfo=null;
	public void start() {
		readData=new Thread(this);
		readData.start();
	}
	public void stop(){
		if (readData!=null){
			readData.stop();
			readData=null;
		}
	}
	public void run(){
		String url = getParameter("XML");
		String FontSize = getParameter("FontSize");
		String BackgroundColor = getParameter("BackgroundRGB");
		endInfo = getParameter("EndInfo");
		String start = getParameter("startOver");
		String correctTotal = getParameter("totalCorrect");
		 URL theURL = null;
		// Only the exact value "true" turns startOver on, and only the exact value "false" turns
		// totalCorrect off.
		if (start!=null&&start.equals("true")){
				startOver=true;
		} 
		if (correctTotal!=null&&correctTotal.equals("false")){
				totalCorrect=false;
		}
		String cb = getCodeBase().toString();
		try {
			theURL = new URL(cb + url);
		} catch (Exception e) {
			message m = new message("Can not connect the url: " + theURL);
			m.show();
			OK = false;
			stop();
		}
		URLConnection conn = null;
		DataInputStream data = null;
		String textFile = "";
		try {
			conn = theURL.openConnection();
			conn.connect();
			data = new DataInputStream(new BufferedInputStream(conn.getInputStream()));
			String line;
			int L = -1;
			// Reads line by line until one contains the closing questionset tag or the file ends;
			// each line is joined with a carriage return.
			while (L == -1) {
				line = data.readLine();
				if (line == null) break;
				L = line.indexOf("</questionset>", 0);
				textFile += line + "\r";
			}
			data.close();
			qs = new questionXMLDataSet(textFile);
			questinfos=qs.questinfos;
			// Result gets one slot per parsed question, each starting at zero.
			Result=new int[questinfos.length];
			for (int i=0;i<Result.length;i++){
				Result[i]=0;	
			}
			if (BackgroundColor!=null){
				// BackgroundRGB must be exactly nine characters after trimming, three decimal
				// digits per channel. For example, "255128000" gives red 255, green 128 and blue
				// 0, while a channel such as 300 makes Color throw, which is caught and reported.
				if (BackgroundColor.trim().length()==9){
					try{
						int colorR=Integer.valueOf(BackgroundColor.trim().substring(0,3)).intValue();
						int colorG=Integer.valueOf(BackgroundColor.trim().substring(3,6)).intValue();
						int colorB=Integer.valueOf(BackgroundColor.trim().substring(6,9)).intValue();
						questionSetPanelDataSet1.setBackgroundAll(new Color(colorR,colorG,colorB));
					} catch (Exception colorE){
							message m = new message("Plesae enter 3 digits number for brightnesss of red, green and blue");
							m.show();
	
					}
			} else {
						message m = new message("Plesae enter 3 digits number for brightnesss of red, green and blue");
						m.show();
				
			}
			}
			if (FontSize!=null){
				try{
					// A font size that is not numeric is ignored, so the font stays at 14.
					int font=Integer.valueOf(FontSize.trim()).intValue();
					questionSetPanelDataSet1.setFont(new Font("Times", Font.PLAIN, font));
					this.setFont(new Font("Times", Font.PLAIN, font));
				} catch (NumberFormatException fontE){
				}
			}
			// When EndInfo is present, the first pass uses different readData flags from a normal
			// pass.
			if (endInfo!=null){
				questionSetPanelDataSet1.readData(questinfos,false,true);
			} else {
				questionSetPanelDataSet1.readData(questinfos,true,startOver);
			}
		} catch (IOException e){
			 message m = new message("IO error: " + e.getMessage());
			 m.show();
			
		}
	}	
	

			
	public void showHtml(String url){
		URL url1=null;
		try {
			url1 = new URL(getCodeBase() + url);
		} catch (Exception e){
			message m = new message("Can not connect the url: " + url1);
			m.show();
		}
		if (url1!=null){
			getAppletContext().showDocument(url1,"_open");
		}
	
	}
		
	public void answerConfirmed(int panelId,int questionId,int result,boolean lastResponse){
		// Each confirmation overwrites that question's slot. Only the last question, confirmed
		// with lastResponse, triggers the sum; for example, results 1, 0, 1 give "You answered 2
		// out of 3 questions correctly."
		Result[questionId]=result;
		// The score is only shown once the last question is confirmed with lastResponse set.
		if (questionId==Result.length-1&&lastResponse==true){
			int sum=0;
			for (int i=0;i<Result.length;i++){
				sum +=Result[i];
			}
			if (totalCorrect)correctResult="You answered "+sum+" out of "+Result.length+" questions correctly. ";
			if (endInfo!=null){
				// EndInfo is appended only on the first completion, and later completions clear
				// the text so no label is shown.
				if (!second){
					correctResult+=endInfo;
					try{
						// left alignment
						wrappingLabel1.setAlignStyle(0);
					} catch (PropertyVetoException e){
					}
				}else{
					correctResult="";
				}
			}
			if (!correctResult.equals("")){
				correctResult=calString(correctResult, questionWidth);
				correctResultHeight=calHeight(correctResult, questionWidth);
				 try{
				 	wrappingLabel1.setText(correctResult);
	    		} catch (PropertyVetoException e){			 
	    		}
	  		}
			// On the first completion with startOver or EndInfo, the scores are reset and the
			// questions reloaded, and the label waits for newQuestionLoaded. Otherwise the label
			// is shown at once.
			if (!second){
				second=true;
			//reset the questions and answers
				if (startOver||(endInfo!=null)){
					for (int i=0;i<Result.length;i++){
						Result[i]=0;
					}
				questionSetPanelDataSet1.readData(questinfos,true,startOver);
				} else {
					if (!correctResult.equals("")){
						wrappingLabel1.setSize(questionWidth,correctResultHeight);
						wrappingLabel1.setVisible(true);
					}		
					if (endInfo!=null){
						questionSetPanelDataSet1.resultShow=true;
					}						
				}
			} else {
				if (!correctResult.equals("")){
					wrappingLabel1.setSize(questionWidth,correctResultHeight);
					wrappingLabel1.setVisible(true);
				}
			}
		} else {
			// Any other confirmation clears pending score text so a stale result is not shown.
			if (!wrappingLabel1.getText().equals("")){
				if (!correctResult.equals("")&&!wrappingLabel1.getText().equals("")){
					 try{
				 		wrappingLabel1.setText("");
	    		     } catch (PropertyVetoException e){
	    		 	}
	    		 }
	    		 correctResult="";
			}
		}
	}
			
			
			
	public void newQuestionLoaded(int panelId, int questionId,int width, int height){
		int newWidth=this.getSize().width;
		questionWidth=width;
		if (questionId==Result.length-1){
			// The label is centred below the panel; for example, an applet width of 600 and a
			// question width of 400 give x = 100.
			wrappingLabel1.setLocation(((newWidth-width)/2),questionSetPanelDataSet1.height+10);
		}
		if (!wrappingLabel1.getText().equals("")){
			// When question 0 is reloaded after a completion and score text is pending, the label
			// is shown once and the method returns early.
			if (questionId==0&&second){
				startOver=true;
				if (startOver==true&&changed==false){
					changed=true;
					wrappingLabel1.setLocation(((newWidth-width)/2),questionSetPanelDataSet1.height+10);
					wrappingLabel1.setSize(questionWidth,correctResultHeight);
					wrappingLabel1.setVisible(true);
					return;
				}
			}
			if (questionId!=0) {
	     		 try{
				 	wrappingLabel1.setText("");
	    		 } catch (PropertyVetoException e){
	    		 }
	    	}
	    }
	}
			
	/**
	 * Counts wrapped lines by adding words until the measured width plus 2 reaches the limit. It
	 * returns one spare line times ascent plus 2; for example, ascent 12 and two lines give 3 × 14
	 * = 42.
	 */
	public int calHeight(String input,int width){
		StringTokenizer st=new StringTokenizer(input);
		int i=1;
		String l="";
		String s="";
		Graphics g=getGraphics();
		FontMetrics fm=g.getFontMetrics();
		int fh=fm.getAscent()+2;
		while (st.hasMoreTokens()){
			s=st.nextToken();
			l=l+s+" ";
			if (fm.stringWidth(l)+2>=width){
				i++;
				l=s;
	    }
		}
			g.dispose();
			return (i+1)*fh;
	}
			
	public String calString(String input,int width){
		StringTokenizer st=new StringTokenizer(input);
		String l="";
		String s="";
		String s1="";
		String output="";
		Graphics g=getGraphics();
		FontMetrics fm=g.getFontMetrics();
		while (st.hasMoreTokens()){
			int length1=fm.stringWidth(l);
			s1=st.nextToken();
			s=s1;
			l=l+s+" ";
			int length2=fm.stringWidth(l);
			if (length2+2>=width){
				// pad with spaces so the word starts on a new line
				int spacelength=width-length1;
				while (spacelength>=3){
					s=" "+s;
					spacelength-=3;
				}
	
			l=s1;
	    	}
		// Every word is followed by a space, whether it was padded or not.
		output = output + s +" ";
	}
			g.dispose();
			return output;
	}
	
}
