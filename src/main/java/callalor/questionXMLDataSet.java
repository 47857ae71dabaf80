/*
 * Parses the data sets in a question file: those before the first closing question tag are kept by
 * dsID, and each question's datainfo block either names one of them or holds its own variables.
 * The base constructor calls getFirstData before its question loop, then extractDataInfo and
 * calquestInfoGen for each question, all before this class's field initializers run. A numeric
 * answer with a stat gets a questinfoGen holding the statistic, the answer variables and groups,
 * the tolerance and the feedback.
 */
package callalor;

import java.util.StringTokenizer;

public class questionXMLDataSet extends questionXML {
	/**
	 * Stored in the matrix for each observation written as a single dot.
	 */
	public static final double MV = -99999.9999; // represent missing values
	public String missing = "."; // Missing value symbol in the XML file
	/**
	 * firstData and dsID have no initializer because getFirstData fills them during super(); an
	 * initializer would run afterwards and overwrite them.
	 */
	dataSet[] firstData; // Because a single XML file can have more than one dtata files
	// id of each data file
	String[] dsID;

	questionXMLDataSet(String textFile) {
		super(textFile);
	}
	public void getFirstData(String textFile){
		// Only text before the first closing question tag is searched, so shared data sets must
		// come before it.
		String first = textFile.substring(0, textFile.indexOf("</question>", 0));
		int numFirstData = count("</dataset>", first);
		if(numFirstData>0) {
			firstData = new dataSet[numFirstData];
			dsID = new String[numFirstData];

		}
		int last = (first.indexOf("</dataset>", 0))+ 10;
		String temp = first.substring(0, last);
		// Each pass handles one chunk ending at a closing dataset tag; the next chunk runs from
		// that tag's end, 10 characters past its start, to the next one.
		for(int ii=0; ii<numFirstData; ii++){
			temp = replacement(temp, oldS, newS);
			dsID[ii] = extractAttribute("dsID", temp);
			firstData[ii] = extractDataSet(temp);
			int L = first.indexOf("</dataset>", last);
			if(L==-1) break;
			L = L+10;
			temp = first.substring(last, L );
			last = L;
		}	
		
	}
	
	dataSet extractDataSet(String q){
		dataSet ds = null;				
		int nv = count("<variable ", q), k = count("</distribution>", q);
		// A block with a distribution, or with no variables, yields null.
		if(nv >0  && k==0){
			double[][] X = null;
			String[][] labels = new String[nv][];
			String[] names = new String[nv];
			int last = 0,L, L2;				
			for(int j = 0; j<nv; j++){					
				L = q.indexOf("<variable ",last);					
				L2 = q.indexOf("</variable>", L+9);					
				String temp = q.substring(L, L2+11);
				names[j] = extractAttribute("vname", temp);
				StringTokenizer st = new StringTokenizer(extract("<obs>", "</obs>", temp));
				int kk  = st.countTokens();
				// The row count comes from the first variable: obs "1 2 ." gives three rows, the
				// last holding MV.
				if(X == null)
					X = new double[kk][nv];

				for(int i=0; i<kk; i++){
					String tempVal = st.nextToken();
					if(tempVal.equals(".")) X[i][j] = MV;
					else X[i][j] =  (Double.valueOf(tempVal.trim())).doubleValue();
				}

				st = new StringTokenizer(extract("<label>", "</label>", temp));
				kk  = st.countTokens();
				labels[j] = new String[kk];
				for(int i=0; i<kk; i++){
					labels[j][i] = st.nextToken().trim();
				}										
				last = L2+11;
			}
			ds = new dataSet(names, X);				

			for(int j = 0; j<nv; j++){	
				if(labels[j].length >0)					
					ds.setLabels(names[j], labels[j]);
			}					
		}
		return ds;		
	}
	public void extractDataInfo(int ii, String q) {
		int qq = count("</datainfo>",q);
		if(qq == 0) return; // no data involved
		// The match starts at the tag name, so the result keeps the tag's attributes for
		// extractAttribute.
		String datainfo = extract("<datainfo ", "</datainfo>", q);
		if(datainfo.equals("")) return; // no data involved

		dataInfo di =new dataInfo();
		String ID = extractAttribute("dsID", datainfo);
		
		if(!ID.equals("")){ // firstData
			boolean found = false;
			for(int i=0; dsID != null && i<dsID.length; i++){
				if(dsID[i].equals(ID)){
					di.theData = firstData[i];
					found = true;
					break;
				}			
			}			
		}
		else di.theData = extractDataSet(datainfo);
		// With an unknown dsID or no parsable data, the question gets no dInfo, which keeps the
		// panel's copy button hidden.
		if(di.theData == null) return;		
		if(count("<decimals>", datainfo)>0)
			di.decimals = (new Integer(extract("<decimals>", "</decimals>", datainfo))).intValue(); 
		String v = "";
		v = extractAttribute("groups", datainfo);
		// Names split on spaces and underscores: "a_b c" gives a, b and c.
		if(! v.equals("")) di.groups = toStringArray(v);
		v = extractAttribute("vname", datainfo);
		if(! v.equals("")) di.variables = toStringArray(v);
		v = extract("<RandomNumGrps>", "</RandomNumGrps>", datainfo);
		if(!v.equals("")) di.numGroups = (Integer.valueOf(v.trim())).intValue();
		v = extract("<RandomNumVars>", "</RandomNumVars>", datainfo);
		if(!v.equals("")) di.numVariables = (Integer.valueOf(v.trim())).intValue();

		questinfos[ii].dInfo = di;
		
	}
	
	public void calquestInfoGen(int ii, String answerA, double tol){

		questinfos[ii].questInfoGen = new questinfoGen();

		// stat, ansvar
		// ansvar:  group, vname

		// ansRandNumVars 
		// ansRandNumGrp
		int L2 = -1;

		String ansvar = "", group = "", theVariable = "", stat = "";
		int L = answerA.indexOf("<ansvar");
		// 7 skips "<ansvar"; the tag must close with "/>" for group and vname to be read.
		if(L != -1) L2 = answerA.indexOf("/>", L+7);
		if (L != -1 && L2 != -1) {
			ansvar = answerA.substring(L, L2 + 2);
			group = extractAttribute("group", ansvar);
			theVariable = extractAttribute("vname", ansvar);
		}

		if (!group.equals(""))
			questinfos[ii].questInfoGen.group = group;

		if (!theVariable.equals("")) {
			String[] theVariables = toStringArray(theVariable);
			questinfos[ii].questInfoGen.variables = theVariables;
		}
		// stat attribute of the answer
		questinfos[ii].questInfoGen.stat = extractAttribute("stat", answerA);
		String varnum = extract("<ansRandNumVars>", "</ansRandNumVars>",
				answerA);
		if (!varnum.equals(""))
			questinfos[ii].questInfoGen.numVariables = (Integer.valueOf(
					varnum.trim()).intValue());

		String groupnum = extract("<ansRandNumGrp>", "</ansRandNumGrp>",
				answerA);
		if (!groupnum.equals(""))
			questinfos[ii].questInfoGen.numGroups = (java.lang.Integer.valueOf(
					groupnum.trim()).intValue());

		questinfos[ii].questInfoGen.tolerance = tol;
		// genFeedback still holds this question's feedback, set by the base constructor before
		// this call.
		questinfos[ii].questInfoGen.feedback = genFeedback;
	}
}
