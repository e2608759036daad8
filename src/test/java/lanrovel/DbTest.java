/*
 * Checks that a full parse given a database connection writes the declaration's row to
 * s1055_loader.s1055 and copies its source PDF into the output folder. Before each test it opens a
 * connection from the dbUrl and dbUser settings, runs the loader script, and points the source and
 * output PDF folders at the test's temporary folder. load() parses sample.xml under a chosen
 * declaration id, and row() reads the stored columns back as one '|'-joined string.
 */
package lanrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dec.Info;
import dec.Params;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DbTest {
  @TempDir
  Path _dir;
  Connection _con;

  @BeforeEach
  void connect() throws Exception {
    _con = DriverManager.getConnection(Params.getProperty("dbUrl"), Params.getProperty("dbUser"), null);
    // The script path is relative to the working directory, so the tests must run from the project
    // root.
    _con.createStatement().execute(Files.readString(Path.of("src/main/resources/s1055_loader.sql")));
    System.setProperty("sursaaixPath", _dir.resolve("sursa").toString());
    System.setProperty("bilantpdfPath_2015", _dir.resolve("bilant").toString());
  }

  @AfterEach
  void close() throws Exception {
    _con.close();
  }

  /**
   * The declaration id selects the source PDF: the tests expect it at sursa/<decId>.pdf.
   */
  List<String> load(long decId) {
    Info info = new Info();
    info._decId = decId;
    return new Validator().parse("sample.xml", info, _con, false);
  }

  /** The row that this session inserted last. */
  String row() throws Exception {
    ResultSet rs = _con.createStatement().executeQuery("select concat_ws('|', luna, an, data_i, cui, den, adresa, telefon,"
        + " reg_com, pj_nou, cpt_soc, tip_bil, jud, nume_declarant, total_plata_a, err) from s1055_loader.s1055"
        + " where id = current_setting('s1055_loader.id')::integer");
    // If the session setting matches no row, next() returns false and getString throws, which
    // fails the test.
    rs.next();
    return rs.getString(1);
  }

  @Test
  void loadsTheDeclarationAndFilesItsPdf() throws Exception {
    Files.createDirectories(_dir.resolve("sursa"));
    Files.writeString(_dir.resolve("sursa/7.pdf"), "%PDF-1.4");
    assertEquals(List.of(), load(7));
    // Fields follow the column order of the query in row(); the last two, 0 and 0, are
    // total_plata_a and err.
    assertEquals("12|2016|01.01.2016|12345674|Exemplu SRL|Str. Florilor nr. 1, Bucuresti|0211234567|J40/1234/2016|1|200|BL|40|Ion Popescu|0|0", row());
    assertEquals("%PDF-1.4", Files.readString(_dir.resolve("bilant/S1055/74/12345674_2016.pdf")));
  }

  @Test
  void aMissingSourcePdfIsAnError() throws Exception {
    // No sursa/8.pdf exists, so the missing PDF is the only error.
    List<String> errors = load(8);
    assertEquals(1, errors.size());
    assertTrue(errors.get(0).startsWith("cale sursa PDF (" + _dir.resolve("sursa/8.pdf")), errors.get(0));
    // The row is still written, and err holds 1, matching the single error.
    assertTrue(row().endsWith("|0|1"));
  }
}
