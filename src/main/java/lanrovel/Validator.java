/*
 * Registers the s1055 declaration name and its date/version table with the base validator when
 * constructed.
 */
package lanrovel;

import dec.ValidatorRoot;

public class Validator extends ValidatorRoot {
  
  public final static String DECLARATION_name = "s1055";
  
  private static String[] _dateVersionTable = {"2016-01 J1.0.0 0 0 2016-03-25"};
  
  public Validator() 
  {
    this.initialize(DECLARATION_name, _dateVersionTable);
  }
}
