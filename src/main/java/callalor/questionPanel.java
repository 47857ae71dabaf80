/*
 * Builds a question panel from a questinfoGenAnswer and grades the user's answer. The question is
 * shown as wrapped text lines, an optional picture, and then one of three answer areas: radio
 * buttons, checkboxes, or a numeric text field. setInfo or setDisplayResult calls addInfo, which
 * measures text with the panel's font, grows the panel if needed, and places every child at fixed
 * coordinates. Changing the input re-enables OK and clears the old verdict. OK or Enter calls
 * enter_answer, which grades by question type, shows the right or wrong image and the Why button,
 * and reports 1 (correct) or 0 (wrong) to the notified listener. The listener must be set with
 * setInformNot before any answer is entered.
 */
package callalor;

import RVLS.notified;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;
import java.util.StringTokenizer;

import symantec.itools.awt.RadioButtonGroupPanel;
import symantec.itools.multimedia.ImageViewer;
import symantec.itools.net.RelativeURL;

public class questionPanel extends Panel implements questionPanelSelf {
    
    /**
     * Builds only the fixed widgets and their listeners; the question content is laid out later by
     * addInfo. One SymAction serves all three buttons and the text field, and it dispatches by
     * event source.
     */
    public questionPanel() {

	
	// With no layout manager, the setBounds calls in addInfo and the add methods decide every
	// position; a layout manager would override them.
	setLayout(null);          

	// Default size; checkHeight can make it taller and addInfo can make it wider.
	setSize(240,190);
	SymText lSymText = new SymText();
	textField1.addTextListener(lSymText);
	SymAction lSymAction = new SymAction();
	button2.addActionListener(lSymAction);
	button1.addActionListener(lSymAction);
	button3.addActionListener(lSymAction);	
	// Enter in the field goes through the same SymAction and counts as submitting the answer.
	textField1.addActionListener(lSymAction);	
    }
    
    /**
     * Stays null until setInfo; addInfo and all the grading methods dereference it.
     */
    questinfoGenAnswer questinfo1 =null;
    /**
     * A single item listener is shared by every radio button and checkbox.
     */
    SymItem lSymItem = new SymItem();
    Label label1 = new Label("Answer:");
    TextField textField1 = new TextField();
    Button button1 = new Button("Why");
    Button button2 = new Button("OK");
    Button button3 = new Button("Similiar Question");
    CheckboxGroup Group1 = new CheckboxGroup();
    /**
     * Index i here is matched against getFeedback()[i] and getAllCorrect()[i], so the checkboxes
     * must follow the same order as the choice data.
     */
    Checkbox[] choicechecks;
    ImageViewer imageCorrect=null;
    ImageViewer imageIncorrect=null;    
    /**
     * Rebuilt by findFeedBack each time an answer is graded.
     */
    String exp = ""; //explanation message
    showDoc showDoc1;    
    notified myNotify;
    /**
     * When false, the result images are never created and the OK button is hidden, so every use of
     * the images is guarded by this flag.
     */
    boolean displayResult=true;	
    Color frameColor=Color.white;

    public void setFrameColor(Color c) {
	frameColor=c;
    }

    /**
     * Each call reruns the whole layout in addInfo.
     */
    public void setInfo(questinfoGenAnswer q) {
	questinfo1=q;
	addInfo();
    }
    
    public void setInfo(questinfoGenAnswer q,boolean d) {
	questinfo1=q;
	displayResult=d;
	addInfo();
    }
    
    /**
     * Reruns addInfo, so questinfo1 must already be set.
     */
    public void setDisplayResult(boolean d) {
	displayResult=d;
	addInfo();
    }
    
    public void setInformDoc(showDoc s) {
	showDoc1=s;
    }
    
    public void setInformNot(notified n) {
	myNotify=n;
    }
    
    public questinfo getInfo() {
     return questinfo1;
    }
    
    /**
     * Keeps the current height. addInfo wraps text to getSize().width, so call this before
     * setInfo.
     */
    public void setWidth(int width) {
	int h = getSize().height;
	setSize(width,h);
    }
    
    int label1Width=0;
    int labelHeight=0;
    int titleHeight=0;
    int imageWidth=0;
    int imageHeight=0;
    int dataSetHeight=0;
    int dataSetWidth=0;
    int choiceHeight=0;
    int dataSetImageSep=0;
    int correct = 0;

    String[] title=null;
    String[][] choiceLabels=null;
    int width;
    int height;
    /**
     * Set when the image widens the panel or the content needs more height. Nothing here clears
     * it, so later checkHeight calls also call setSize.
     */
    boolean reset =false;
    ImageViewer imageViewer1=null;
    
    /**
     * getGraphics returns null until the panel is displayable, so this must run after the panel is
     * shown. Steps: measure the font, build the result images, wrap the title and choices, grow
     * the panel, then add the components from the top down.
     */
    public void addInfo() {
	Graphics g = getGraphics();
	FontMetrics fm= g.getFontMetrics();
	// Adds 4 pixels of padding to the width of the "Answer:" label.
	label1Width = fm.stringWidth("Answer:")+4;
	labelHeight = fm.getAscent()+4;
	// Row height is at least 16; for example, an ascent of 10 gives 14, which is raised to 16.
	if(labelHeight<=15) labelHeight = 16;
	
	// Local copies that may grow past the real size before checkHeight applies them.
	width=getSize().width;
	height=getSize().height;
	
	if(displayResult) {
	    //Use the ImageViewer bean as a standin for the image placeholder
	    imageCorrect = new ImageViewer();
	    try{
		// If the URL cannot be built, the error is ignored and the viewer shows nothing.
		imageCorrect.setImageURL(RelativeURL.getURL("correct.gif"));
	    }catch(MalformedURLException e){
	    }catch(PropertyVetoException pe){
		//ignore
	    }
	    
	    //Use the ImageViewer bean as a standin for the image placeholder
	    imageIncorrect = new ImageViewer();
	    try{
		imageIncorrect.setImageURL(RelativeURL.getURL("incorrect.gif"));
	    }catch(MalformedURLException e){
	    }catch(PropertyVetoException pe){
		//ignore
	    }
        }
	// With a null question type, nothing but the result images is built.
	if(questinfo1.questionType!=null) {
	    //check the imageURL
	    if(!questinfo1.imageURL.equals("")) {
		imageViewer1 = new ImageViewer();
		try{
		    imageViewer1.setImageURL(RelativeURL.getURL(questinfo1.imageURL));
		}catch(MalformedURLException e){
		}catch(PropertyVetoException pe){
		}
		//need to size it
		imageWidth = imageViewer1.getPreferredSize().width;
		imageHeight = imageViewer1.getPreferredSize().height;
		// Keeps 10-pixel margins on both sides. For example, panel 240 and image 250 give width
		// 270, and reset makes checkHeight apply it.
		if(getSize().width-20 < imageWidth) {
		    width =imageWidth+20;
		    reset=true;
		}    
		// The 10-pixel gap below the picture is used only when a picture exists.
		dataSetImageSep=10;
	    }
	
	    
	    // Wraps the question to the width inside the two 10-pixel margins.
	    title= calTitle(questinfo1.getQuestion(),width-20);
	    // For example, 3 lines at a row height of 16 give 48 + 8 = 56.
	    titleHeight = title.length*labelHeight+labelHeight/2;
	    calDataSetArea();
	    // The sc and mc layouts read choiceLabels, so those types need questChoices.
	    if(questinfo1.questChoices!=null) 
		calchoiceLabels
		(questinfo1.questChoices.getCtextRandom());

	    // Must run before the buttons are placed, because they are positioned from
	    // getSize().height after any resize.
	    checkHeight(questinfo1.questionType);
	    addQuestionTitle();
	    addTextArea();
	    if(!questinfo1.imageURL.equals("")) addImage();
	    // "sc" gives radio buttons, "mc" gives checkboxes, and any other type gives the numeric
	    // box.
	    if(questinfo1.questionType.equals("sc"))
	        addChoices();
	    else if (questinfo1.questionType.equals("mc"))
		addChexkBoxes();
	    else 
		addNumericAnswerBox();
		
            //Add the correct and incorrect images
            if(displayResult) {
		// Puts the image 3 pixels right of the centered OK button. For example, with panel width
		// 240 and "OK" 14 pixels wide, OK spans 103 to 137 and the image starts at (240+14+26)/2 =
		// 140. Both images share this spot, and only one is shown at a time.
		imageCorrect.setBounds((getSize().width+fm.stringWidth
				("OK")+26)/2,getSize().height-33,38,23);			    
		add(imageCorrect);			    
		imageCorrect.setVisible(false);			    
				    
		//Add the correct and incorrect images
		imageIncorrect.setBounds((getSize().width+fm.stringWidth
				("OK")+26)/2,getSize().height-33,40,23);			    
		add(imageIncorrect);  
	    	imageIncorrect.setVisible(false);
             }
		//add ok button
	    button2.setBounds((getSize().width-fm.stringWidth("OK")-20)/2,getSize()
	 	   .height-33,fm.stringWidth("OK")+20, 18);
		add(button2);
	    // For sc and numeric questions OK starts disabled until a choice or an edit enables it.
	    // For mc it starts enabled, since leaving every box empty can be an answer.
	    if(!displayResult)
		 button2.setVisible(false);
	    else if(!questinfo1.questionType.equals("mc")) 
		 button2.setEnabled(false);	
		//add why button
	    button1.setBounds(width-30-fm.stringWidth("Why"),getSize().height-35,
	    fm.stringWidth("Why")+20, 18);
		add(button1);
		
	    // Why stays hidden until enter_answer finds feedback to show.
	    button1.setVisible(false);
		//similiar question button 
	    button3.setBounds(10,getSize().height-33,fm.stringWidth
		    ("Similiar Question")+20, 18);
		add(button3);
	    button3.setVisible(false);
	} 
	g.dispose();
    }
    void calDataSetArea() {

    
    }
    /**
     * Each choice wraps to width-45, which leaves room for the 20-pixel checkbox and the margins.
     * A choice takes its lines times the row height, plus half a row. For example, two one-line
     * choices at row height 16 give 24 + 24, plus 2 + 8, for a total of 58.
     */
    void calchoiceLabels(String[] choices) {
	choiceLabels = new String[choices.length][];
	choiceHeight=0;
	for(int i=0; i<choices.length;i++) {
	    choiceLabels[i]= calTitle(choices[i],width-45);
	    choiceHeight+= ((choiceLabels[i].length)*labelHeight)+labelHeight/2;
	} 
	choiceHeight+=2+labelHeight/2;
    }
    /**
     * Required height = 10 top + title + 5 + dataSetHeight + image + separator + choices + 35 for
     * the button strip. The numeric case uses a fixed 20 for the answer row instead of the
     * choices. The panel only ever grows here. For example, title 56 and choices 58 need 164,
     * which fits in 190.
     */
    void checkHeight(String questionType) {
	if(questionType.equals("sc")||questionType.equals("mc") ) {
	    //the choice area Height 	
	    if((10+titleHeight+5+
		dataSetHeight+
		imageHeight+
		dataSetImageSep+
		choiceHeight+
		35) >height) {
		height=10+titleHeight+5+
		dataSetHeight+
		imageHeight+
		dataSetImageSep+
		choiceHeight+
		35;  
		reset=true;
	    }
	} else {
	    //the numeric answer area height
	 if((10+titleHeight+5+
	    dataSetHeight+
	    imageHeight+
	    dataSetImageSep+
	    35+20)>height) {
	    height=10+titleHeight+5+
	    dataSetHeight+
	    imageHeight+
	    dataSetImageSep+
	    35+20; 	
	    reset=true;		
	    }
	}
	// reset may also have been set earlier by the image widening the panel.
	if(reset) setSize(width,height);	
    }
    /**
     * Each wrapped line becomes its own Label, stacked one row height apart.
     */
    void addQuestionTitle() {
	Label[] titleLabels =new Label[title.length];
	for(int i=0; i<title.length;i++) {
	    titleLabels[i]=new Label(title[i]); 
	    titleLabels[i].setBounds(10,   //title area left
		10+ i*labelHeight, //title area top
		width-20, //title area width
		labelHeight); //title line height
	    add(titleLabels[i]);    	  	
	}
    } 
      
    void addTextArea() {
    }
    
    /**
     * Centers the picture horizontally just below the title.
     */
    void addImage() {
	imageViewer1.setBounds((getSize().width-imageWidth)/2,10+
            titleHeight+5+
            dataSetHeight,
	    imageWidth,
	    imageHeight);     
	add(imageViewer1); 
    }
    /**
     * Coordinates inside the group panel are relative to it. The border takes the background color
     * so it blends in. choiceSum starts at 2, which matches the extra 2 counted in
     * calchoiceLabels.
     */
    void addChoices() {
        RadioButtonGroupPanel radioButtonGroupPanel1 
	    = new RadioButtonGroupPanel();							
	try{ radioButtonGroupPanel1.setBorderColor(getBackground()); }   	
	catch (PropertyVetoException pe) {
		}	
	radioButtonGroupPanel1.setLayout(null);				    
	radioButtonGroupPanel1.setBounds(10,10+ titleHeight+5+			    
	     dataSetHeight+
	     imageHeight+
	     dataSetImageSep,
	     width-20, 
	     choiceHeight);												    	    
        add(radioButtonGroupPanel1);		
	// add contents to the RadioButtonGroupPanel 												    	    			    
	
		correct = questinfo1.questChoices.getCorrect();				   
		choicechecks = new Checkbox[choiceLabels.length];
		int choiceSum=2;
		Label[][] labels =new Label[choiceLabels.length][];
		for(int i=0; i<choiceLabels.length;i++) {
		    // Sharing Group1 makes the radio buttons mutually exclusive.
		    choicechecks[i]=new Checkbox("",Group1,false);
		    // The button sits one pixel above the first text line of its choice.
		    choicechecks[i].setBounds(0,choiceSum-1,20,labelHeight);
		    choicechecks[i].addItemListener(lSymItem);			    
		    radioButtonGroupPanel1.add(choicechecks[i]);			    
		    labels[i] =new Label[choiceLabels[i].length];
		    for(int j=0;j<choiceLabels[i].length;j++) {
			labels[i][j]=new Label(choiceLabels[i][j]); 
			labels[i][j].setBounds(20,choiceSum,width-45,labelHeight);	
			radioButtonGroupPanel1.add(labels[i][j]);    						
			choiceSum+=labelHeight;
		    }
		    choiceSum+=labelHeight/2; 	                    
    
		}							    		    		    
    }
    /**
     * Same stacking as addChoices, but the checkboxes are independent and go straight onto this
     * panel. That is why choiceSum starts at the absolute top of the choice area and x is shifted
     * by 10.
     */
    void addChexkBoxes() {
	choicechecks = new Checkbox[choiceLabels.length];
	int choiceSum= 10+
         titleHeight+5+
	     dataSetHeight+
	     imageHeight+
	     dataSetImageSep;
	Label[][] labels =new Label[choiceLabels.length][];
	for(int i=0; i<choiceLabels.length;i++) {
	    choicechecks[i]=new Checkbox("",false);
	    choicechecks[i].setBounds(10,choiceSum-1,20,labelHeight);
	    choicechecks[i].addItemListener(lSymItem);
	    add(choicechecks[i]);			    
	    labels[i] =new Label[choiceLabels[i].length];
	    for(int j=0;j<choiceLabels[i].length;j++) {
		labels[i][j]=new Label(choiceLabels[i][j]); 
		labels[i][j].setBounds(30,choiceSum,width-45,labelHeight);	
		add(labels[i][j]);
		choiceSum+=labelHeight;
	    }
	    choiceSum+=labelHeight/2; 	                    

	}							    		    		    	
    }
    void addNumericAnswerBox() {
	label1.setBounds(10,10+
            titleHeight+5+
            dataSetHeight+
            imageHeight+
            dataSetImageSep,
	    label1Width,
	    20);
	add(label1);
	// The field sits 2 pixels higher than the label so their text lines up.
	textField1.setBounds(10+
        label1Width,
        10+
        titleHeight+5+
        dataSetHeight+
        imageHeight+
        dataSetImageSep-2,
	    45,20);	
	add(textField1);
    
    }
    class SymText implements TextListener {
	public void textValueChanged(TextEvent event) {
	    Object object = event.getSource();
	    if (object == textField1)
		textField1_TextValueChanged(event);
	}
    }
    /**
     * Any edit re-enables OK and hides the old verdict and buttons, so a changed answer is never
     * shown with a stale result.
     */
    void textField1_TextValueChanged(TextEvent event) {
	//show the enter button
	button2.setEnabled(true);
	button1.setVisible(false);
	button3.setVisible(false);
    if(displayResult) {    
	    imageIncorrect.setVisible(false);
	    imageCorrect.setVisible(false);	
    }
   }
   /**
    * Builds exp for the current answer and returns whether it is non-empty. Numeric questions use
    * the numAnswer feedback if present, or the generated question's feedback otherwise. For mc,
    * ticked choices with matching feedback in a row are merged. Once a different text appears,
    * each part is labeled; for example, choices 1 and 3 with feedback A and B give "Choice
    * 1\nA\nChoice 3\nB\n". If no feedback is found, genFeedback is used.
    */
   boolean findFeedBack() {
	exp = "";
	String thiswhy="";
	String lastwhy="";
	if(!questinfo1.questionType.equals("sc")&&!questinfo1.questionType.equals("mc")) 
	 {
	    if(questinfo1.numAnswer!=null) 
		    exp = questinfo1.numAnswer.feedback;
	    else
		    exp = questinfo1.questInfoGen.feedback;
	} else if (questinfo1.questionType.equals("mc")) {
	    int firstid=0;
	    boolean firstchoice=true;
	    for(int i=0; i< choicechecks.length; i++) {
	    if(choicechecks[i].getState()==true) {
		thiswhy= questinfo1.questChoices.getFeedback()[i];
		if(firstchoice) {
		     exp=thiswhy;
		     firstid=i;
		     firstchoice=false;
		} else 
		if(!lastwhy.equals(thiswhy)) {
		     // Labels the first choice only once, even when a third differing feedback arrives.
		     if(!exp.startsWith("Choice"))
			 exp = "Choice "+(firstid+1)+"\n"+exp+"\n";
		     exp = exp+"Choice "+(i+1)+"\n"+thiswhy+"\n";
		}
		lastwhy =thiswhy;
	     } 
	    }
	    if(exp.equals("")) exp =questinfo1.questChoices.genFeedback;
	}   
	else if(questinfo1.questionType.equals("sc")) {
	     // In a radio group at most one choice is on, so exp gets that choice's feedback.
	     for(int i=0; i< choicechecks.length; i++) {
		 if(choicechecks[i].getState()==true) 
			exp = questinfo1.questChoices.getFeedback()[i];
	    }
	    //check gen feedback
	    if(exp.equals("")) exp =questinfo1.questChoices.genFeedback;
	}   	
	if(exp.equals("")) return false;
	else return true;
   }    
   /**
    * Text ending in .htm or .html is treated as a document name and passed to showDoc1, which must
    * be set with setInformDoc. Any other text opens in a message window that uses this panel's
    * frame color and font.
    */
   void button1_ActionPerformed(ActionEvent event) {
	//bring up a dialog to tell why it is/is not correct	
	 if(exp.endsWith(".htm")||exp.endsWith(".html")){
		    showDoc1.showHtml(exp); 
	    }	    	       
	 else {
	    explanationmsg mv =new explanationmsg(exp);	    
	    mv.setBackground(frameColor);
	    mv.setFont(getFont());
	    mv.show();   	
	    }
	
   }
   
   /**
    * Enter submits even if OK is currently disabled.
    */
   void textField1_EnterHit(ActionEvent event) {
	button2.setEnabled(true);
        enter_answer();
   }
   
   void button2_ActionPerformed(ActionEvent event) {
	enter_answer();
    }   
    /**
     * Code 3 asks the listener for a similar question; 1 and 0 report correct and wrong.
     */
    void button3_ActionPerformed(ActionEvent event) {
	//dataChange  
	myNotify.dataChanged(3);

    }
   
    /**
     * OK stays disabled until the input changes again. Numeric answers are graded before
     * findFeedBack runs, so the "correct answer" line written into the feedback is already
     * current.
     */
    public void enter_answer() {
	button2.setEnabled(false);
	//call to tell the correct/in correct
	if(!questinfo1.questionType.equals("sc")&&!questinfo1.questionType.equals("mc"))
	 {   
	    //process the answer
	    if(calCorrectNumAnswer(true)) {
		if(displayResult) {
		   imageCorrect.setVisible(true);    
		   imageIncorrect.setVisible(false);
		   if(findFeedBack())button1.setVisible(true);
		   System.out.println("correct exp="+exp);
		}
		myNotify.dataChanged(1);		
	    } else {
		if(displayResult){
		   imageIncorrect.setVisible(true);    
		    imageCorrect.setVisible(false);
		    if(findFeedBack())button1.setVisible(true);
		    System.out.println("incorrect exp="+exp);
		   }
		myNotify.dataChanged(0);		
	    }
	    if(displayResult) {
	    //show variable option?
	        if(questinfo1.randomize&&questinfo1.quest.length>1){
		    button3.setVisible(true);
	        } else if((questinfo1.dInfo!=null)&&
		    (questinfo1.dInfo.numVariables>0||questinfo1.dInfo.numGroups>0))
		    button3.setVisible(true);
	    }		
	} else if (questinfo1.questionType.equals("mc")) {
	    //get the result
	    if(getMcResult()) {
		    myNotify.dataChanged(1);		
		    if(displayResult) {	   
		            imageCorrect.setVisible(true);    
		            imageIncorrect.setVisible(false);
			      if(findFeedBack())
			    button1.setVisible(true);		      
		    }   
	    } else {	
		    myNotify.dataChanged(0);		
		    if(displayResult) {
		   imageCorrect.setVisible(false);    
		   imageIncorrect.setVisible(true);
			      if(findFeedBack())
			    button1.setVisible(true);
		    }	
	    }
	    
	    //show variable option?
            if(displayResult&&(questinfo1.questChoices.getRandomize()||
	        (questinfo1.randomize&&questinfo1.quest.length>1))){	       
	        button3.setVisible(true);
	    }
	} else 	if(questinfo1.questionType.equals("sc")) {
	    if(displayResult)
		if(findFeedBack())
		     button1.setVisible(true);

	    if(choicechecks[correct].getState()==true) {
		myNotify.dataChanged(1);		    
		if(displayResult) {	                
		        imageCorrect.setVisible(true);    
		        imageIncorrect.setVisible(false);
		    }
	    } else {
		myNotify.dataChanged(0);		    
		if(displayResult) {	    
	          imageCorrect.setVisible(false);    
	          imageIncorrect.setVisible(true);
		}    
	    }
	
	    //show variable option?
	    if(displayResult&&
		    (questinfo1.questChoices.getRandomize()||
		    (questinfo1.randomize&&questinfo1.quest.length>1))){	       
		button3.setVisible(true);
	    }
	}    
    }
    
   
    /**
     * Grades without dialogs or screen changes and returns 1 or 0. The numeric path still rewrites
     * the stored feedback text through calfeedback.
     */
    public int getAnswer() {
	
	if(!questinfo1.questionType.equals("sc")&&!questinfo1.questionType.equals("mc")) {	//process the answer
	    if(calCorrectNumAnswer(false)) 
		return 1;
	}
	else if (questinfo1.questionType.equals("mc")){
	    if(getMcResult()) 
	    	return 1;
	}
	else if(questinfo1.questionType.equals("sc")){
	    if(choicechecks[correct].getState()==true) 
	    return  1;
	 }
	return 0;
    }  
    
    //treat it as a one variable sampling procedure	
    public boolean calCorrectNumAnswer(boolean inside) {
	 // A non-number is wrong, and the dialog appears only when inside is true. A "numeric"
	 // question uses its stored answer and tolerance. Other types compute the answer from the data
	 // set, and a single statistic is computed only for one variable with no group. The tolerance
	 // is inclusive: with answer 3.0 and tolerance 0.5, 3.5 passes and 3.6 fails.
	 double userAnswer=0;
	 double correctAnswer=0;
	 double correctTolerance=0;
	 
	 //is that a number
	 try{
	    	// Double.valueOf trims surrounding whitespace, and an empty field throws
	    	// NumberFormatException.
	    	userAnswer = Double.valueOf(textField1.getText()).doubleValue();
	 }catch(NumberFormatException e){
	  if(inside) {
	   message m = new message("Please enter numerical answer.");
	   m.show();
	  }
	  return false;
	}
	
	if(questinfo1.questionType.equals("numeric")) {
	    correctAnswer= questinfo1.numAnswer.answer;
	    correctTolerance= questinfo1.numAnswer.tolerance;
	    //feedback message 
	    questinfo1.numAnswer.feedback =calfeedback
	    (questinfo1.numAnswer.feedback,correctAnswer,correctTolerance);
	} else {
	
	    // Uses all of the data set's variables if the question asks for none or for more than
	    // exist; otherwise it uses the first kv of them.
	    if(questinfo1.dInfo.numVariables>0) {
		if((questinfo1.questInfoGen.numVariables<=0)||
	        (questinfo1.questInfoGen.numVariables>
	    questinfo1.dInfo.variables.length))
		    questinfo1.questInfoGen.variables
			=questinfo1.dInfo.variables;
	    else {
		int kv = questinfo1.questInfoGen.numVariables;
		questinfo1.questInfoGen.variables = new String[kv]; 
		    for(int i=0;i<kv;i++) 
			questinfo1.questInfoGen.variables[i]=questinfo1.dInfo.variables[i];	
	    }
	 }  	   	 
	 //don't have group now
	 if(questinfo1.questInfoGen.variables.length==1&&questinfo1.questInfoGen.group==null) 
	    correctAnswer=genAnswer_1Var.singleVariableStat
	    (questinfo1.dInfo.theData,
	    questinfo1.questInfoGen.variables[0],questinfo1.questInfoGen.stat);
    
	    correctTolerance= questinfo1.questInfoGen.tolerance;
	    //feedback message 
	    questinfo1.questInfoGen.feedback =calfeedback
	    (questinfo1.questInfoGen.feedback,correctAnswer,correctTolerance);
	}   
	System.out.println("correctAnswer="+correctAnswer);
	 //check whether that falls in tolerance
	if(Math.abs(userAnswer-correctAnswer)<=correctTolerance)
	    return true;
	else
	    return false;    
    }
    
    /**
     * Finds either marker, and the later position wins. Everything before the character just ahead
     * of the marker is kept, then the answer line is added. For example, "Good try.
     * showCorrectAnswer" becomes "Good try.\nThe correct answer is: " plus the formatted answer.
     * The result contains the second marker, so regrading replaces this line instead of adding
     * another.
     */
    public String calfeedback(String feedback, double answer,double tol) {
	//check if I have already put that in
	int k1 = feedback.indexOf("showCorrectAnswer");
	int k2 =feedback.indexOf("The correct answer is:");
	k1=Math.max(k1,k2);
	if(k1>-1) {
	   int cdec=0;
	   // Each pass counts one decimal, and one more is added on output. For tol 0.05 this gives 0.5,
	   // then 5, so cdec is 2 and the answer prints with 3 decimals; tol 1 gives 2 decimals, and a
	   // tol of 0 or less gives 1 decimal.
	   while(tol>0&&!(tol>1)) {	 
		tol*=10;
		cdec++;
	    } 
	    // A marker at index 0 or 1 replaces the whole feedback.
	    if((k1-1)>0) 
		feedback=feedback.substring(0,k1-1)+"\n"+"The correct answer is: "+genAnswer_1Var.format(answer,cdec+1);
	    else 
		feedback="The correct answer is: "+genAnswer_1Var.format(answer,cdec+1);		
	}
	return feedback;
    }
    /**
     * Correct only when every checkbox state equals its getAllCorrect entry, and the loop stops at
     * the first mismatch. It runs over the length of TF, so choicechecks needs at least that many
     * entries.
     */
    public boolean getMcResult() {
	//check all the choices
	boolean result= true;
	boolean[] TF = questinfo1.questChoices.getAllCorrect();
	for(int i=0; i<TF.length && result;i++) {
	    if(choicechecks[i].getState()==true&&TF[i]==false) 
		result =false;
	    if(choicechecks[i].getState()==false&&TF[i]==true)
		result=false;
	}
	    
	return result;
    }
    /**
     * Any toggle re-enables OK and hides the previous verdict, like a text edit does.
     */
    class SymItem implements ItemListener {
	public void itemStateChanged(ItemEvent event) {
	    Object object = event.getSource();
	    button2.setEnabled(true);
	    if(displayResult) {		
		button1.setVisible(false);
		button3.setVisible(false);
		imageIncorrect.setVisible(false);
		imageCorrect.setVisible(false);	
	    }
	}
    }
    
     class SymAction implements ActionListener	{
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();
	    if (object == button2)
		button2_ActionPerformed(event);
	    if (object == button1)
		button1_ActionPerformed(event);
	    if (object == button3)
		button3_ActionPerformed(event);
	    if (object == textField1)
		textField1_EnterHit(event);
		
	}
    }
    //return the required height for certain String within certain width without
    //changing boundaries
    public int calHeight(String input,int width) {
	
	// Line count starts at 1 and grows whenever the text so far plus 2 reaches width. The new line
	// starts with the word but no trailing blank. The result reserves one extra line at ascent+2
	// per line; for example, 2 lines with ascent 10 give 3 * 12 = 36.
	StringTokenizer st= new StringTokenizer(input);
	int i =1;
	String l="";
	String s="";
	Graphics g = getGraphics();
	FontMetrics fm= g.getFontMetrics();
	int fh= fm.getAscent()+2;
	//try to get the number of title
	while(st.hasMoreTokens()) {
	    s=st.nextToken();
	    //add the one blank in
	    l+=s+" ";
	    if(fm.stringWidth(l)+2>=width) {
		i++;
		l=s;
	    }   
	}
	g.dispose();
	//calculate the region for the title;
	return (i+1)*fh;
    }
    //pad wrapped words with leading blanks and return the string    
    public String calString(String input,int width) {
	// A word that starts a new line gets one leading blank for each 3 pixels of width left on the
	// line before it. For example, width 200 with 170 pixels already used adds 10 blanks.
	StringTokenizer st= new StringTokenizer(input);
	String l="";
	String s="";
	String s1="";
	String output="";
	int length1;
	int length2;
	Graphics g = getGraphics();
	FontMetrics fm= g.getFontMetrics();
	while(st.hasMoreTokens()) {

	    length1 = fm.stringWidth(l);
	    s1=st.nextToken();
	    s=s1;
	    //add the one blank in
	    l+=s+" ";
	    length2 = fm.stringWidth(l);
	    //check if I need to add blank
	    if(length2+2>=width) {
		//add blank as much as I need to the length by note
		int spacelength = width-length1;
		while(spacelength>=3) {
		    s=" "+s;
		    spacelength-=3;
		}		
		l=s1;
	    }   
	    
            output+=s+" "; 
	}
	g.dispose();
	return output;
    }
  

    //return the title in a string array
    public String[] calTitle(String input,int width) {
	
	// The first pass counts lines to size the array, and the second pass fills it. Both passes
	// must break by the same rule, or the array overflows. A line closes when adding the next word
	// would reach width-2; the stored line is the text before that word, which then starts the
	// next line. Empty input gives one empty line.
	StringTokenizer st= new StringTokenizer(input);
	int i =1;
	String l="";
	String l1="";
	String s="";
	Graphics g = getGraphics();
	FontMetrics fm= g.getFontMetrics();
	//try to get the number of title
	while(st.hasMoreTokens()) {
	    s=st.nextToken();
	    //add the one blank in
	    l+=s+" ";
	    if(fm.stringWidth(l)+2>=width) {
		i++;
		l=s+" ";
	    }   
	}
	String[] title =new String[i];
	
	i=0;
	l="";
	l1="";	
		
	st= new StringTokenizer(input);
	while(st.hasMoreTokens()) {
	    l1=l;	    
	    s=st.nextToken();
	    //add the one blank in
	    l+=s+" ";
	    if(fm.stringWidth(l)+2>=width) {
		title[i]=l1;
		i++;
		l=s+" ";
	    }   
	}
		// Stores the last, partly filled line.
		title[i]=l;
	g.dispose();
	return title;
    }
}
