// Stand-in for the DEC validation framework, written from this project's callers.
package dec;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Settings: a system property of the name, else params.properties from the classpath. */
public class Params {
  private static final Properties _settings = new Properties();

  static {
    try (InputStream in = Params.class.getResourceAsStream("/params.properties")) {
      if (in != null) _settings.load(in);
    } catch (IOException ex) {
      LogTrace.log(ex.toString(), 2);
    }
  }

  public static String getProperty(String name) {
    return System.getProperty(name, _settings.getProperty(name));
  }

  /** With ext, the file path/id+ext; without, the folder path, created when missing, ending in a separator. */
  public static String establishPath(String path, long id, String ext) {
    if (path == null) return null;
    File f = new File(path);
    if (ext != null) return new File(f, id + ext).getPath();
    f.mkdirs();
    return f.getPath() + File.separator;
  }
}
