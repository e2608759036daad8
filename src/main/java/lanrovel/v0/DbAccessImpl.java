/*
 * Sends a validated s1055 declaration to stored functions in the s1055_loader database package.
 * connectDB must run first: it opens the base connection and prepares the three callable
 * statements that the other methods reuse. Each call registers a VARCHAR result and an INTEGER
 * status output, binds its inputs and executes. Exceptions are caught and turned into text with
 * type 4 rather than thrown.
 */
package lanrovel.v0;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class DbAccessImpl extends DECDbAccessRoot {

      private CallableStatement cstmtEndDeclaratie;

      private CallableStatement cstmtS1055;
 

  private CallableStatement cstmtValidariFinale;

  
  /**
   * Returns the base class's string on success, or the exception text if any step fails;
   * statements prepared before the failure stay set.
   */
  public String connectDB(Connection con) {
    String str="";
    
    try {
      str = super.connectDB(con);
      
      // In every statement, placeholder 1 is the function's return value, placeholder 2 is an
      // output status argument, and the remaining placeholders are inputs.
      this.cstmtEndDeclaratie  = _connection.prepareCall("{? = call s1055_loader.end_declaratie(?, ?)}");

      this.cstmtS1055 = _connection.prepareCall("{? = call s1055_loader.insert_s1055(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}"); 
      

      this.cstmtValidariFinale = _connection.prepareCall("{? = call s1055_loader.validari_finale(?)}");
      
      return str;
    }
    catch (Throwable ex) {
      str = ex.toString();
      return str;
    }
  }
  

  /**
   * Status values above 1 are logged, including the 4 set on any exception. The returned message
   * may be null if the function returns none.
   */
  public String endDeclaratie(int err) {
    String str=null;
    int typeErr=0;
    

    try {
      this.cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
      this.cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);
      this.cstmtEndDeclaratie.setInt(3, err);
      


    
      this.cstmtEndDeclaratie.execute();
      // Kept separate from the outer try so that a failure reading the outputs is also reported as
      // type 4 with its text.
      try {
        str = this.cstmtEndDeclaratie.getString(1);
        typeErr = this.cstmtEndDeclaratie.getInt(2);
      } catch (Throwable ex) {
        typeErr = 4;
        str = ex.toString();
      }
    } catch (Throwable ex) {
      typeErr = 4;
      str = ex.toString();
    }
    if (typeErr > 1) {
      LogTrace.log("eroare endDeclaratie: "+str, 2);
    }
    return str;
  }
  

  /**
   * Binds the raw attribute strings, not the parsed values, to inputs 3 to 16 in declaration
   * order, luna through totalPlata_A. Interpreting the outputs is left to establishResults under
   * the label "s1055".
   */
  public String insertS1055(Bilant1055 obj) {
    String type = "s1055";
    
    try {
      this.cstmtS1055.registerOutParameter(1, Types.VARCHAR);
      this.cstmtS1055.registerOutParameter(2, Types.INTEGER);
      this.cstmtS1055.setString(3, obj._luna);
      this.cstmtS1055.setString(4, obj._an);
      this.cstmtS1055.setString(5, obj._data_I);
      this.cstmtS1055.setString(6, obj._cui);
      this.cstmtS1055.setString(7, obj._den);
      this.cstmtS1055.setString(8, obj._adresa);
      this.cstmtS1055.setString(9, obj._telefon);
      this.cstmtS1055.setString(10, obj._regCom);
      this.cstmtS1055.setString(11, obj._pjNou);
      this.cstmtS1055.setString(12, obj._cptSoc);
      this.cstmtS1055.setString(13, obj._tipBIL);
      this.cstmtS1055.setString(14, obj._jud);
      this.cstmtS1055.setString(15, obj._nume_declarant);
      this.cstmtS1055.setString(16, obj._totalPlata_A);
    

    
      this.cstmtS1055.execute();
      return establishResults(this.cstmtS1055, type);
    }
    catch (Throwable ex) {
      return establishResults(ex.toString(), 4, type);
    }
  }
  

  /**
   * Takes no inputs. ValidatorImpl uses the returned string as the file name of the copied PDF.
   */
  public String validariFinale() {
    String type = "validariFinale";
    try {
      this.cstmtValidariFinale.registerOutParameter(1, Types.VARCHAR);
      this.cstmtValidariFinale.registerOutParameter(2, Types.INTEGER);
      
      this.cstmtValidariFinale.execute();
      return establishResults(this.cstmtValidariFinale, type);
    }
    catch (Throwable ex) {
      return establishResults(ex.toString(), 4, type);
    }
  }
}
