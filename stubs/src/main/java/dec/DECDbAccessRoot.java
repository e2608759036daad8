// Stand-in for the DEC validation framework, written from this project's callers.
package dec;

import java.sql.CallableStatement;
import java.sql.Connection;

public abstract class DECDbAccessRoot {
  protected Connection _connection;

  public String connectDB(Connection con) {
    this._connection = con;
    return "";
  }

  /** Reads the message (parameter 1) and the status (parameter 2) of an executed call. */
  protected String establishResults(CallableStatement cs, String type) {
    try {
      return establishResults(cs.getString(1), cs.getInt(2), type);
    } catch (Throwable ex) {
      return establishResults(ex.toString(), 4, type);
    }
  }

  /** A status above 1 is logged; the message is returned. */
  protected String establishResults(String message, int status, String type) {
    if (status > 1) LogTrace.log("eroare " + type + ": " + message, 2);
    return message;
  }
}
