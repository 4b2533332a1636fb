/*
 * Holds the fixed outcome of one call on a data source: success, partial and completion flags, the
 * argument array and the Result. Ordinary instances come from the public constructor with sentinel
 * false, while EMPTY is the one instance built by the private constructor, with every flag false
 * and null references, and callers tell it apart through isSentinel(). onStep and onColumn have
 * empty bodies here.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Outcome of a call on a data source. Carries the parameters and the result.
 * A shared sentinel instance is returned by getEmpty().
 */
public class CallOutcome {
  private final boolean success;
  private final boolean partial;
  private final Object[] args;
  private final Result result;
  private final boolean complete;
  private final boolean sentinel;

  /**
   * hasCallResult is what isComplete() later reports.
   */
  public CallOutcome(HFDataSource fileDef, boolean success, boolean partial, Object[] parameterList, Result result,
      boolean hasCallResult) {
    this.success = success;
    this.partial = partial;
    this.args = parameterList;
    this.result = result;
    this.complete = hasCallResult;
    this.sentinel = false;
  }

  private CallOutcome(boolean sentinel) {
    this.success = false;
    this.partial = false;
    this.args = null;
    this.result = null;
    this.complete = false;
    this.sentinel = sentinel;
  }

  public static CallOutcome getEmpty() {
    return EMPTY;
  }

  public void onStep(int step) {

  }

  public void onColumn(ColumnDescriptor column) {

  }

  public boolean isPartial() {
    return partial;
  }

  public boolean isSuccess() {
    return success;
  }

  public Object[] getArgs() {
    return args;
  }

  public Result getResult() {
    return result;
  }

  public boolean isComplete() {
    return complete;
  }

  public boolean isSentinel() {
    return sentinel;
  }

  private static final CallOutcome EMPTY = new CallOutcome(true);
}
