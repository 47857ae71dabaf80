/*
 * Holds an expected numeric answer, its allowed tolerance and a feedback text.
 */
package callalor;

public class numericAnswer {
  public double answer = 0.0, tolerance=0.0;
  public String feedback="";

  numericAnswer(double x, double tol, String f){
    answer = x;
    tolerance = tol;
    feedback = f;
  }

}
