// Stand-in for the DEC validation framework, written from this project's callers.
package dec;

public class DECTag {
  String _name;
  int _id, _min, _max;

  public DECTag(String name, int id, int min, int max, boolean unused) {
    _name = name; _id = id; _min = min; _max = max;
  }
}
