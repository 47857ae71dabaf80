/*
 * Bundles a data set with a decimals count and optional variable and group name lists, and renders
 * all of them as text.
 */
package callalor;

public class dataInfo {
    public dataSet theData;
    public int decimals = 0;
    public String[] variables = null;
    public String[] groups=null;
    public int numVariables=0, numGroups=0;


    dataInfo(dataSet data, int mdec) {
        this.theData = data;
        this.decimals = mdec;
    }

    public dataInfo(){}

      public String toString(){
        String s= "decimals: "+decimals+" \n";
        if(variables!=null){
        s+= "variables: ";
          for(int i=0; i< variables.length; i++){
        s += variables[i]+" ";
          }
        s += " \n";
        }
        s+= "groups: ";
        if(groups!=null){
          for(int i=0; i< groups.length; i++){
        s += groups[i]+" ";
          }
        s += " \n";
        }
        // Appends the data set's own text, or "null" when theData is unset.
        s+= theData;
        return s;
      }
}
