// Stand-in for the DEC validation framework, written from this project's callers.
package dec;

import java.util.LinkedHashMap;
import java.util.Map;

public class Info {
  public String _tipPerioada, _luna, _perioada, _an, _cif, _denumire, _adresa, _telefon, _numeDeclar, _sumaControl;
  public int _indexOfPair;
  public long _decId;
  public Map<String, String> _values = new LinkedHashMap<>();

  public void setValue(String name, String value) {
    _values.put(name, value);
  }
}
