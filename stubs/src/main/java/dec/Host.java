// Stand-in for the host program that loads the validator, written from this project's callers.
package dec;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;

/** Host [-extract | -db DECID] FILE: prints each error on a line, then the Info values that were filled. */
public class Host {
  public static void main(String[] args) throws Exception {
    Info info = new Info();
    Connection con = null;
    if (args[0].equals("-db")) {
      info._decId = Long.parseLong(args[1]);
      con = DriverManager.getConnection(Params.getProperty("dbUrl"), Params.getProperty("dbUser"), null);
    }
    for (String error : new lanrovel.Validator().parse(args[args.length - 1], info, con, args[0].equals("-extract"))) System.out.println(error);
    for (Field f : Info.class.getFields())
      if (f.getType() == String.class && f.get(info) != null) System.out.println(f.getName().substring(1) + "=" + f.get(info));
    info._values.forEach((name, value) -> System.out.println(name + "=" + value));
    if (con != null) con.close();
  }
}
