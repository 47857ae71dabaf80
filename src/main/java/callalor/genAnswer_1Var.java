/*
 * Turns a named statistic of one variable into a number and formats numbers as text.
 * singleVariableStat pulls the column from a dataSet and hands it to doOneVariable, which computes
 * every descriptive statistic through desc and picks one by name; format and sformat round to a
 * given number of decimals and pad trailing zeros.
 */
package callalor;

import RVLS.desc;

import VisualNumerics.math.Statistics;

public class genAnswer_1Var {
    public static double singleVariableStat(dataSet ds, String variable,
            String stat) {
        double[] x = ds.getVar(variable);
        return doOneVariable(x, stat);
    }

    /**
     * Unrecognised stat names fall through every branch and yield 0.0.
     */
    public static double doOneVariable(double[] x, String stat) {
        double answer = 0.0;
        desc d = new desc(x);
        if (stat.equals("mean"))
            answer = d.mean;
        else if (stat.equals("sd"))
            answer = d.sd;
        else if (stat.equals("median"))
            answer = d.p50;
        else if (stat.equals("sem"))
            answer = d.sem;
        else if (stat.equals("min"))
            answer = d.min;
        else if (stat.equals("max"))
            answer = d.max;
        else if (stat.equals("p25"))
            answer = d.p25;
        else if (stat.equals("p75"))
            answer = d.p75;
        else if (stat.equals("skew"))
            answer = d.skew;
        else if (stat.equals("kurt"))
            answer = d.kurt;
        else if (stat.equals("CI90%Low")) {
            // Confidence limits are mean plus or minus (sd / sqrt(n)) times the t quantile with n
            // - 1 degrees of freedom; a two-sided 90% interval uses the 0.95 quantile, 95% uses
            // 0.975 and 99% uses 0.995.
            answer = d.mean - d.sd / Math.sqrt(x.length)
                    * Statistics.inverseTCdf(.95, x.length - 1.0);
        } else if (stat.equals("CI95%Low")) {
            answer = d.mean - d.sd / Math.sqrt(x.length)
                    * Statistics.inverseTCdf(.975, x.length - 1.0);
        } else if (stat.equals("CI99%Low")) {
            answer = d.mean - d.sd / Math.sqrt(x.length)
                    * Statistics.inverseTCdf(.995, x.length - 1.0);
        } else if (stat.equals("CI90%Up")) {
            answer = d.mean + d.sd / Math.sqrt(x.length)
                    * Statistics.inverseTCdf(.95, x.length - 1.0);
        } else if (stat.equals("CI95%Up")) {
            answer = d.mean + d.sd / Math.sqrt(x.length)
                    * Statistics.inverseTCdf(.975, x.length - 1.0);
        } else if (stat.equals("CI99%Up")) {
            answer = d.mean + d.sd / Math.sqrt(x.length)
                    * Statistics.inverseTCdf(.995, x.length - 1.0);
        }

        return answer;
    }

    public static String format(double x, int decimals) {
        String s = null;
        if (decimals == 0) {
            s = Integer.toString((int) Math.rint(x));
        } else {
            // Rounds to decimals places, then pads with zeros; e.g. x = 2.5, decimals 2: r = 2.5,
            // s = "2.5", n = 2, padded to "2.50".
            int k = (int) Math.pow(10, decimals);
            double r = (double) Math.round(k * x) / (double) k;
            s = Double.toString(r);
            int n = s.length() - s.indexOf('.');
            while (n < decimals + 1) {
                s += "0";
                n++;
            }
        }
        return s;
    }

    public static String sformat(double x, int decimals) {
        // formats the rounded value with an explicit sign
        int k = (int) Math.pow(10, decimals);
        double r = (double) Math.round(k * x) / (double) k;
        String s;

        // The magnitude is formatted without its minus sign so a single sign is prefixed later;
        // e.g. -1.234 with 2 decimals gives r = -1.23, s = "1.23", result "-1.23", while 0.5
        // becomes "+0.50".
        if (r < -1e-7)
            s = Double.toString(-r);
        else
            s = Double.toString(r);

        int n = s.length() - s.indexOf('.');
        while (n < decimals + 1) {
            s += "0";
            n++;
        }
        if (r < 0) {
            s = "-" + s;
        } else {
            s = "+" + s;
        }
        return s;
    }
}
