/*
 * Stores a numeric matrix with variable names, an optional description and optional level labels,
 * and extracts columns by name or index. A column counts as a grouping variable when its values
 * are integer levels from 1 to at most 15, all present, with at least two levels; grouping and
 * group apply this test, getGroups splits another column by those levels, and getRandomVars and
 * getRandomGrps draw distinct random names from the non-grouping or grouping columns.
 */
package callalor;

import java.util.Random;
import java.util.Vector;

public class dataSet {
    /**
     * X is row-major: X[i][j] is observation i of variable j, with n rows and k columns, and
     * names[j] names column j.
     */
    public double[][] X = null;
    public String[] names = null;

    public int n, k;

    String description; // explanation of the question

    /**
     * gLabels[j] stays null until setLabels is called for column j; toString prints only non-null
     * entries.
     */
    String[][] gLabels;// labels for levels of grouping variables (if any)

    /**
     * Each row of X becomes the double[] stored at that position in xx, replacing the freshly
     * allocated row, so row lengths come from xx.
     */
    public dataSet(int n, int k, Vector varNames, Vector xx) {
        X = new double[n][k];
        names = new String[k];
        this.n = n;
        this.k = k;
        for (int i = 0; i < n; i++)
            X[i] = (double[]) xx.elementAt(i);
        for (int i = 0; i < k; i++)
            names[i] = (String) varNames.elementAt(i);
        gLabels = new String[k][];
    }

  public dataSet() {};

    /**
     * Keeps the given arrays as they are; k is read from the first row, so xx needs at least one
     * row.
     */
    public dataSet(String[] names, double[][] xx) {
        this.names = names;
        this.X = xx;
        n = xx.length;
        k = X[0].length;
        this.gLabels = new String[k][];
    }

    /**
     * A column passes when all values are whole numbers from 0 to 15, the minimum is exactly 1,
     * not all values are equal, and every level up to the maximum appears. For example {1,2,2,3}
     * passes, while {1,3,3} fails because level 2 is missing.
     */
    public boolean[] grouping() {
        boolean[] r = new boolean[k];
        for (int i = 0; i < k; i++) {
            r[i] = true;
            double max = X[0][i];
            double min = max;
            for (int j = 0; j < n; j++) {
                max = Math.max(max, X[j][i]);
                min = Math.min(min, X[j][i]);
                if ((X[j][i] < 0) || (X[j][i] > 15) || Math.rint(X[j][i]) != X[j][i]) {
                    r[i] = false;
                    break;
                }
            }
            if (r[i] && (min != 1 || (min == max)))
                r[i] = false;
            if (r[i]) { // every level from 1 to max must occur
                int ncat = (int) max;
                int[] check = new int[ncat];
                for (int j = 0; j < ncat; j++)
                    check[j] = 1;
                int sum = 0;
                for (int j = 0; j < n; j++) {
                    int v = (int) X[j][i];
                    // Each level adds 1 to sum on its first occurrence and 0 afterwards, so sum
                    // ends as the number of distinct levels; with {1,3,3}, max 3, sum is 2 and the
                    // column is rejected.
                    sum += check[v - 1];
                    check[v - 1] = 0;
                }
                if (sum != (int) Math.rint(max)) {
                    r[i] = false;
                }
            }
        }
        return r;
    }

  /**
   * Applies the grouping rule to one array; the level-coverage loop runs over the first n entries,
   * n being this data set's row count.
   */
  public boolean group(double[] x){
    boolean r = true;
    double max = x[0];
    double min = max;
    for (int j = 0; j <x.length; j++) {
         max = Math.max(max, x[j]);
         min = Math.min(min, x[j]);
         if ((x[j] < 0) || (x[j] > 15) ||
             (Math.rint(x[j]) != x [j])){
             r = false;
             break;
    }
  }
    if (r && (min != 1 || (min == max)))
         r = false;
    if (r) { // every level from 1 to max must occur
         int ncat = (int) max;
         int[] check = new int[ncat];
         for (int j = 0; j < ncat; j++)
             check[j] = 1;
         int sum = 0;
         for (int j = 0; j < n; j++) {
             int v = (int) x[j];
             sum += check[v - 1];
             check[v - 1] = 0;
         }
         if (sum != (int) Math.rint(max)) {
             r = false;
         }
     }
    return r;
  }

  /**
   * Tests each named column with group, returning flags in the same order as the names.
   */
  public boolean[] group(String[] variables){
    int k = variables.length;
    boolean[] r = new boolean[k];
    for(int i=0; i< k; i++) r[i] = group(getVar(variables[i]));
    return r;
  }

    /**
     * Linear search; returns the first matching column, or -1 when no name matches.
     */
    int getIndexFromName(String vname) {
        int L = -1;
        for (int i = 0; i < k; i++) {
            if (names[i].equals(vname)) {
                L = i;
                break;
            }
        }
        return L;
    }

    public double[] getVar(int L) {
        double[] Z = new double[n];
        for (int i = 0; i < n; i++)
            Z[i] = X[i][L];
        return Z;
    }

    public double[] getVar(String s) { // returns a single variable
        int L = getIndexFromName(s);
        return getVar(L);
    }

    public double[][] getVars(String[] s) { // returns a few variables
        int L = s.length;
        int[] v = new int[L];
        for (int i = 0; i < L; i++)
            v[i] = getIndexFromName(s[i]);
        return getVars(v);
    }

    /**
     * The result is transposed relative to X: Z[j] holds all n values of column v[j].
     */
    public double[][] getVars(int[] v) {
        int nv = v.length;
        double[][] Z = new double[nv][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < nv; j++) {
                int L = v[j];
                Z[j][i] = X[i][L];
            }
        }
        return Z;
    }

    public int getMaxLevel(String vname) {
        int L = getIndexFromName(vname);
        int m = getMaxLevel(L);
        return m;
    }

    /**
     * Returns 0 for index -1, otherwise the column's largest value rounded to the nearest integer,
     * e.g. a maximum of 2.6 gives 3.
     */
    public int getMaxLevel(int L) {
        if (L == -1)
            return 0;
        double m = X[0][L];
        for (int i = 1; i < n; i++) {
            m = Math.max(m, X[i][L]);
        }

        return (int) (Math.rint(m));
    }

    /**
     * Counts rows per level of column LL, with level v stored at index v - 1; levels {1,2,2} give
     * {1,2}. Values are taken to be whole levels from 1 up to the maximum.
     */
    int[] nPerCell(int LL) {
        int ncell;
        ncell = getMaxLevel(LL);
        int[] nn = new int[ncell];
        int index;
        for (int i = 0; i < n; i++) {
            index = ((int) X[i][LL]) - 1;
            nn[index]++;
        }
        return nn;
    }

   public double[][] getGroups(String g, String x) { /* returns the values of
        variable x split by the levels of grouping variable g */
        int LL = getIndexFromName(g);
        int v = getIndexFromName(x);
        return getGroups(LL, v);
    }


    /**
     * Two passes: nPerCell sizes each group's array, then count[] acts as a fill cursor per group,
     * so values keep their row order.
     */
    public double[][] getGroups(int LL, int v) { /* returns values in 1-var data
        according to groups values in nn
        LL = the grouping variable index
        v = the variable index */
        int[] nn = nPerCell(LL);
        int k = nn.length;
        int[] count = new int[k];
        double[][] G = new double[k][];
        for (int i = 0; i < k; i++) G[i] = new double[nn[i]];
        int index;
        for (int i = 0; i < n; i++) {
            index = ((int) X[i][LL]) - 1;
            G[index][count[index]] = X[i][v];
            count[index]++;
        }
        return G;
    }

    /**
     * Lists counts and names, then each labelled column with labels numbered from 1, then the
     * matrix one row per line.
     */
    public String toString() {
        String s = "Number of obs = " + n + "\n";
        s += "Number of var = " + k + "\n";
        s += "Variable names: ";
        for (int i = 0; i < k; i++) {
            s += names[i] + " ";
        }
        s += "\n\n Group labels \n";
        for (int i = 0; i < k; i++) {
            if (gLabels[i] != null) {
                s += names[i] + "\n";
                for (int j = 0; j < gLabels[i].length; j++)
                    s += (j + 1) + " " + gLabels[i][j] + "\n";
            }
        }
        s += "\n";
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                s += X[i][j] + " ";
            }
            s += "\n";
        }
        return s;
    }

    public void setDescription(String s) {
        description = s;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Looks up the column by name and attaches its level labels; label j is printed as level j +
     * 1.
     */
    public void setLabels(String v, String[] labels) {
        int L = getIndexFromName(v);
        gLabels[L] = labels;
    }

    public void setLabels(int L, String[] labels) {
        gLabels[L] = labels;
    }

    public String[] getLabels(int L) {
        return gLabels[L];
    }

    public String[] getLabels(String v) {
        int L = getIndexFromName(v);
        return gLabels[L];
    }

  /**
   * Returns num distinct names of non-grouping columns in random order, or null when num exceeds k
   * or the number of non-grouping columns; grouping is recomputed on each call.
   */
  public String[] getRandomVars(int num) {
            if (num > k) return null;
      boolean[] group = grouping();
      int groups =0;
      for(int i=0; i<k; i++) if (group[i]) groups++;
      if (num > (k-groups)) return null;
            Random r = new Random();
            int[] choosen = new int[num];
            /* From has the indices of all non-grouping variables */
      int l=0;
      int NUM = k-groups;
      int[] From = new int[NUM];
      for(int i =0; i< k; i++){
  if(! group[i]){
     From[l] = i;
     l++;
          }
            }

         for (int i = 0; i < num; i++) {
            // rm is uniform over the NUM remaining candidates, 0 to NUM - 1.
            int rm = (int) (r.nextDouble() * NUM);
            choosen[i] = From[rm];
        /* now need to get rid of From[rm] */
            int[] newFrom = new int[NUM - 1];
            l = 0;
            for (int j = 0; j < NUM; j++) {
                // From holds distinct column indices, so exactly one entry is dropped and newFrom
                // fills all NUM - 1 slots.
                if (From[j] != From[rm]) {
                    newFrom[l] = From[j];
                    l++;
                }
            }
            NUM--;
            From = newFrom;
        }
        String[] out = new String[num];
        for (int i = 0; i < num; i++) {
            out[i] = names[choosen[i]];
        }
        return out;
    }
  /**
   * Same draw without replacement as getRandomVars, but among columns that pass the grouping test.
   */
  public String[] getRandomGrps(int num) {
            if (num > k) return null;
        boolean[] group = grouping();
        int groups = 0;
        for (int i = 0; i < k; i++)
            if (group[i])
              groups++;
      if (num > groups)
            return null;
            Random r = new Random();
            int[] choosen = new int[num];
        /* From has the indices of all grouping variables */
      int l = 0;
      int NUM = groups;
      int[] From = new int[NUM];
        for (int i = 0; i < k; i++) {
            if (group[i]) {
                From[l] = i;
                l++;
            }
        }
         for (int i = 0; i < num; i++) {
            int rm = (int) (r.nextDouble() * NUM);
            choosen[i] = From[rm];
        /* now need to get rid of From[rm] */
            int[] newFrom = new int[NUM - 1];
            l = 0;
            for (int j = 0; j < NUM; j++) {
                if (From[j] != From[rm]) {
                    newFrom[l] = From[j];
                    l++;
                }
            }
            NUM--;
            From = newFrom;
        }
        String[] out = new String[num];
        for (int i = 0; i < num; i++) {
            out[i] = names[choosen[i]];
        }
        return out;
    }
}
