// Stand-in for the DEC validation framework, written from this project's callers.
package dec;

import java.io.File;
import java.sql.Connection;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.LongStream;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Runs one document: parses it, checks its elements and calls the validator's hooks for each. */
public abstract class DECValidatorRoot {
  private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT);
  private static final SAXException STOP = new SAXException("extragere terminata");

  public long _integerValue;
  public Date _dateValue;
  public boolean _attributeOK;
  public int _extractValuesFlag;
  public boolean _writeDB;
  public Info _info;

  Object _params;
  private DECTag[] _tags;
  private long[] _precedence;
  private String _namespace;
  private final List<String> _errors = new ArrayList<>();
  private Attributes _attributes;
  private String _element;
  private Set<String> _read;

  protected void init(DECTag[] tags, long[] precedence, String namespace) {
    _tags = tags; _precedence = precedence; _namespace = namespace;
  }

  /** The tag may open the document, or be the first one inside its parent. */
  public static long start(int idTag) {
    return endStart(-1, idTag);
  }

  /** The tag idStart may start right after the tag idEnd ends. */
  public static long endStart(int idEnd, int idStart) {
    return ((long) (idEnd + 1) << 32) | idStart;
  }

  List<String> run(String file, Info info, Connection con, boolean extract) {
    _info = info;
    _extractValuesFlag = extract ? 1 : 0;
    _writeDB = con != null;
    int[] count = new int[_tags.length];
    Deque<Integer> open = new ArrayDeque<>();
    try {
      if (_writeDB) {
        String s = getDbAccess().connectDB(con);
        if (!s.isEmpty()) fault(s);
      }
      initializareDocument();
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.newSAXParser().parse(new File(file), new DefaultHandler() {
        int _lastEnded = -1;

        public void startElement(String uri, String name, String qName, Attributes attributes) throws SAXException {
          int k = 0;
          while (k < _tags.length && !_tags[k]._name.equals(name)) k++;
          int id = k < _tags.length ? _tags[k]._id : -1;
          long key = endStart(_lastEnded, id);
          String err = id < 0 ? "elementul @0@ nu este permis"
              : !_namespace.equals(uri) ? "elementul @0@ nu este in spatiul de nume " + _namespace
              : LongStream.of(_precedence).noneMatch(p -> p == key) ? "elementul @0@ nu este permis in aceasta pozitie"
              : ++count[k] > _tags[k]._max ? "elementul @0@ apare de prea multe ori" : null;
          open.push(err == null ? id : -1);
          _lastEnded = -1;
          if (err != null) {
            fault(err, qName);
            return;
          }
          _attributes = attributes;
          _element = qName;
          validareStartTag(id);
          if (_extractValuesFlag == 2) throw STOP;
        }

        public void endElement(String uri, String name, String qName) {
          int id = open.pop();
          if (id < 0) return;
          _lastEnded = id;
          validareEndTag(id);
        }
      });
    } catch (Exception ex) {
      if (ex != STOP) fault("eroare la prelucrarea fisierului @0@: @1@", file, ex);
    }
    finalizareDocument(info);
    if (_writeDB) endDeclaratie(_errors.size());
    return _errors;
  }

  public void initializeAtribList(Object fullList) {
    _read = new HashSet<>();
  }

  /** An attribute that no read asked for is an error; returns the element's attribute names. */
  public Object finalizeAttribCheck() {
    String[] names = new String[_attributes.getLength()];
    for (int i = 0; i < names.length; i++) {
      names[i] = _attributes.getQName(i);
      if (!_read.contains(names[i])) fault("atributul @0@ nu este permis in elementul @1@", names[i], _element);
    }
    return names;
  }

  /** Type 1 integer, 3 date dd.MM.yyyy, 4 text; maxLen 0 for no limit; required 1 for a required attribute. */
  public String nextAttribute(String name, int maxLen, int type, int required) {
    _read.add(name);
    String value = _attributes.getValue(name);
    _attributeOK = false; _integerValue = 0; _dateValue = null;
    if (value == null) {
      if (required == 1) fault("atributul @0@ lipseste", name);
      return null;
    }
    if (maxLen > 0 && value.length() > maxLen) return invalid(name, value, "are mai mult de " + maxLen + " caractere");
    try {
      if (type == 1) _integerValue = Long.parseLong(value);
      if (type == 3) _dateValue = Date.from(LocalDate.parse(value, DATE).atStartOfDay(ZoneId.systemDefault()).toInstant());
    } catch (RuntimeException ex) {
      return invalid(name, value, type == 1 ? "nu este numar intreg" : "nu este data de forma zz.ll.aaaa");
    }
    _attributeOK = true;
    return value;
  }

  public String nextAttributeInInterval(long min, long max, String name, int maxLen, int type, int required) {
    String value = nextAttribute(name, maxLen, type, required);
    if (_attributeOK && (_integerValue < min || _integerValue > max)) return invalid(name, value, "nu este intre " + min + " si " + max);
    return value;
  }

  public String nextAttributeInList(Object[] list, String name, int maxLen, int type, int required) {
    String value = nextAttribute(name, maxLen, type, required);
    if (_attributeOK && !Arrays.asList(list).contains(type == 1 ? (Object) _integerValue : value)) return invalid(name, value, "nu este o valoare permisa");
    return value;
  }

  /** A fiscal code: 2 to 10 digits, the last one the control digit. */
  public String nextAttributeAsCui(String name, int required) {
    String value = nextAttribute(name, 10, 4, required);
    if (_attributeOK && !isCui(value)) return invalid(name, value, "nu este cod fiscal valid");
    return value;
  }

  /** Key 753217532 on the digits before the control one; the sum times 10 mod 11, 10 counting as 0. */
  private static boolean isCui(String cui) {
    if (!cui.matches("\\d{2,10}")) return false;
    String digits = "0".repeat(10 - cui.length()) + cui;
    int sum = 0;
    for (int i = 0; i < 9; i++) sum += (digits.charAt(i) - '0') * ("753217532".charAt(i) - '0');
    return sum * 10 % 11 % 10 == digits.charAt(9) - '0';
  }

  private String invalid(String name, String value, String what) {
    _attributeOK = false;
    fault("atributul @0@ (@1@) " + what, name, value);
    return value;
  }

  private void fault(String message, Object... values) {
    addError(1, "", "", fillParams(message, values));
  }

  public void addError(int type, String code, String field, String message) {
    _errors.add(code.isEmpty() ? message : code + ": " + message);
  }

  public void addError(int type, String code, String field, String message, int level) {
    addError(type, code, field, message);
  }

  /** Puts values[i] where the text has @i@. */
  public String fillParams(String text, Object[] values) {
    for (int i = 0; i < values.length; i++) text = text.replace("@" + i + "@", String.valueOf(values[i]));
    return text;
  }

  public String adjustString(String s) {
    return s == null ? "" : s.trim();
  }

  public Object getParams() {
    return _params;
  }

  public abstract void initializareDocument();

  public abstract void finalizareDocument(Info info);

  protected abstract DECDbAccessRoot getDbAccess();

  public abstract int validareStartTag(int idTag);

  public abstract int validareEndTag(int idTag);

  protected abstract void endDeclaratie(int errors);
}
