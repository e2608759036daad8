/*
 * Holds the allowed balance types and county codes used to validate attributes, plus a pair index.
 */
package lanrovel;

public abstract class Parameters {
  public final static String DECLARATION_name = "s1055";

  public String[] _tipBIL;

  public Long[] _listaCodJud;
  
  public int _indexOfPair;
}
