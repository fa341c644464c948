/*
 * Carries an IabResult as a checked exception; each constructor funnels into the last one, which
 * keeps the result for getResult.
 */
package klb.android.GameEngine.billing.util;

public class IabException extends Exception {

  private static final long serialVersionUID = 1L;
  
  IabResult mResult;
  
  public IabException(int response, String message) {
      this( new IabResult(response, message));
  }
  
  public IabException(int response, String message, Exception cause) {
      this(new IabResult(response, message), cause);
  }
  
  public IabException(IabResult result) {
      this(result, null);
  }
  
  /**
   * The result must be non-null, since its message is read before the field is set.
   */
  public IabException(IabResult result, Exception cause) {
      super(result.getMessage(), cause);
      mResult = result;
  }
  
  public IabResult getResult() {
      return mResult;
  }
}
