/*
 * Exercises Validator.parse without a database on variants of sample.xml. declaration() copies the
 * sample into a temporary file after text substitutions, so each test changes only what it names,
 * and validate() runs a full, non-extract parse of such a copy with a fresh Info. The tests cover
 * the Info fields that are filled, extract mode, rules R4 and R17, one error per bad attribute in
 * reading order, structural errors, and a period that comes before the version table.
 */
package lanrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dec.Info;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ValidatorTest {
  /**
   * Static because declaration() is static; createTempFile gives each variant its own name in the
   * shared folder.
   */
  @TempDir
  static Path _dir;

  /** The sample declaration, with each pair of texts replaced, written to a file. */
  static String declaration(String... replace) throws Exception {
    String xml = Files.readString(Path.of("sample.xml"));
    // Arguments come in (search, replacement) pairs applied in order, each to the result of the
    // previous ones, and every occurrence is replaced; an odd count throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < replace.length; i += 2) xml = xml.replace(replace[i], replace[i + 1]);
    return Files.writeString(Files.createTempFile(_dir, "s1055", ".xml"), xml).toString();
  }

  static List<String> validate(String... replace) throws Exception {
    return new Validator().parse(declaration(replace), new Info(), null, false);
  }

  @Test
  void validatesTheSampleAndFillsInfo() throws Exception {
    Info info = new Info();
    assertEquals(List.of(), new Validator().parse("sample.xml", info, null, false));
    assertEquals("12345674 Exemplu SRL 2016 12", info._cif + " " + info._denumire + " " + info._an + " " + info._perioada);
    assertEquals("BL", info._values.get("tipBIL"));
  }

  @Test
  void extractsOnlyThePeriod() throws Exception {
    Info info = new Info();
    // A bad control digit and an unknown attribute still give no errors, because extract mode
    // reads only the period.
    String file = declaration("12345674", "12345675", " pjNou=\"1\"", " foo=\"1\"");
    assertEquals(List.of(), new Validator().parse(file, info, null, true));
    // Expects tipPerioada L, luna 12, perioada 12 and an 2016.
    assertEquals("L 12 12 2016", info._tipPerioada + " " + info._luna + " " + info._perioada + " " + info._an);
    assertNull(info._cif);
    assertTrue(info._values.isEmpty());
  }

  @Test
  void rulesR4AndR17() throws Exception {
    assertEquals(List.of("R4: anul datei de inceput an fiscal (2015) trebuie sa fie mai mare decat 2016",
        "R17: campul totalPlata_A (5) trebuie sa fie 0"),
        validate("01.01.2016", "01.01.2015", "totalPlata_A=\"0\"", "totalPlata_A=\"5\""));
  }

  @Test
  void eachBadAttributeGivesOneError() throws Exception {
    // Each substitution breaks one attribute: luna 11, the impossible date 31.02.2016, the CUI
    // control digit (for 12345674 the weighted sum is 95 and 950 mod 11 is 4, matching the last
    // digit, so 12345675 fails), a 51-character name, adresa removed, pjNou not an integer, tipBIL
    // outside its list, and jud 45, which is not among 1 to 40, 51 and 52.
    List<String> errors = validate("luna=\"12\"", "luna=\"11\"", "01.01.2016", "31.02.2016", "12345674", "12345675",
        "Exemplu SRL", "x".repeat(51), " adresa=\"Str. Florilor nr. 1, Bucuresti\"", " foo=\"1\"",
        "pjNou=\"1\"", "pjNou=\"x\"", "tipBIL=\"BL\"", "tipBIL=\"XX\"", "jud=\"40\"", "jud=\"45\"");
    // foo comes last because attributes nobody read are reported only after all the reads.
    List<String> names = List.of("luna", "data_I", "cui", "den", "adresa", "pjNou", "tipBIL", "jud", "foo");
    assertEquals(names.size(), errors.size(), errors.toString());
    for (int i = 0; i < names.size(); i++) assertTrue(errors.get(i).startsWith("atributul " + names.get(i) + " "), errors.get(i));
  }

  @Test
  void rejectsAWrongDocument() throws Exception {
    assertEquals(List.of("elementul x nu este permis"), validate("<s1055 ", "<x "));
    assertEquals(List.of("elementul s1055 nu este in spatiul de nume mfp:anaf:dgti:s1055:declaratie:v1"),
        validate("declaratie:v1", "declaratie:v2"));
    assertEquals(List.of("elementul s1055 apare de prea multe ori"), validate("/>", "><s1055/></s1055>"));
    // Turning "/>" into ">" leaves an element unclosed, so the parser fails and the single error
    // wraps its exception.
    List<String> errors = validate("/>", ">");
    assertEquals(1, errors.size());
    assertTrue(errors.get(0).startsWith("eroare la prelucrarea fisierului"), errors.get(0));
  }

  @Test
  void rejectsAPeriodBeforeTheVersionTable() throws Exception {
    // Year 2015 with month 12 falls before the first period in the version table, so this message
    // replaces any validation errors.
    assertEquals(List.of("nu exista versiune de validare pentru perioada 2015-12"), validate("an=\"2016\"", "an=\"2015\""));
  }
}
