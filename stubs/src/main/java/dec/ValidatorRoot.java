// Stand-in for the DEC validation framework, written from this project's callers.
package dec;

import java.sql.Connection;
import java.util.List;

/**
 * Base of the validator that a host loads. Entry i of the version table (first period yyyy-MM,
 * then the version) is implemented by v<i>.ValidatorImpl beside it.
 */
public abstract class ValidatorRoot {
  private int[] _firstPeriod;
  private Object _params;

  protected void initialize(String declaration, String[] versionTable) {
    _firstPeriod = new int[versionTable.length];
    for (int i = 0; i < versionTable.length; i++) _firstPeriod[i] = period(versionTable[i].substring(0, 4), versionTable[i].substring(5, 7));
    _params = create("ParametersImpl");
  }

  /**
   * Validates the file and returns its errors; with a connection the declaration is also written to
   * the database. With extract, only the period is read into info.
   */
  public List<String> parse(String file, Info info, Connection con, boolean extract) {
    Info found = extract ? info : new Info();
    List<String> errors = validator(_firstPeriod.length - 1).run(file, found, null, true);
    if (extract) return errors;
    int v = _firstPeriod.length - 1, p = period(found._an, found._luna);
    while (v >= 0 && _firstPeriod[v] > p) v--;
    if (v < 0) return p < 0 ? errors : List.of("nu exista versiune de validare pentru perioada " + found._an + "-" + found._luna);
    return validator(v).run(file, info, con, false);
  }

  private static int period(String year, String month) {
    try {
      return Integer.parseInt(year) * 12 + Integer.parseInt(month);
    } catch (NumberFormatException ex) {
      return -1;
    }
  }

  private DECValidatorRoot validator(int version) {
    DECValidatorRoot v = (DECValidatorRoot) create("v" + version + ".ValidatorImpl");
    v._params = _params;
    return v;
  }

  private Object create(String name) {
    try {
      return Class.forName(getClass().getPackageName() + "." + name).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
