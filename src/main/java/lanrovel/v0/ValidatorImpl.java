/*
 * Drives validation of an s1055 declaration that has exactly one tag. initializareDocument creates
 * or refreshes the Bilant1055 for each document. The start tag resets it and checks its
 * attributes. When writing to the database, the end tag runs the aggregation rules, the insert and
 * the final validations, then copies the source PDF to a folder named by the CUI's last two
 * characters, under the name returned by the final validations. finalizareDocument copies values
 * into Info only when no database object has been created.
 */
package lanrovel.v0;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;
import dec.Params;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ValidatorImpl extends DECValidatorRoot {

  static final String DEC_NAMESPACE = "mfp:anaf:dgti:s1055:declaratie:v1";
  
  /**
   * Reused from Bilant1055 so the switch cases and the data object's attribute slot index agree.
   */
  static final int ID_S1055 = Bilant1055.ID_INT_S1055; 
  

 private static DECTag[] _taguri = {
      new DECTag("s1055", ID_S1055, 1, 1, false)
};
 
  private static long[] _tabelPrecedenta = {
    start(ID_S1055    ), endStart(ID_S1055 ,0)
  } ;

  private DbAccessImpl _dbObj = null;
  
  Bilant1055 _s1055 = null;
  
  public ValidatorImpl() {
    super();
    this.init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
  }
  
 public void initializareDocument() {
   // The object is kept across documents; setParams rereads the parameters and pair index from
   // this validator.
   if (this._s1055==null) this._s1055 = new Bilant1055(this, null); 
    else _s1055.setParams();
  }
  
  public void finalizareDocument(Info i) {
     // Returns whenever getDbAccess has run, so Info is filled only in runs without database
     // access.
     if (this._dbObj != null) return;
     

    i._tipPerioada = "L";
    i._luna = adjustString(_s1055._luna);
    i._perioada = adjustString(_s1055._luna);
    i._an = adjustString(_s1055._an);

    // In extraction mode only the period fields are set. This matches checkTag, which stops after
    // luna and an; the flag is already 2 by this point, which is still nonzero.
    if(this._extractValuesFlag!=0) return;
     
     i._cif  = adjustString(_s1055.  _cui);
     i._denumire  = adjustString(_s1055.  _den);
     i._adresa  = adjustString(_s1055.  _adresa);
     i._telefon  = adjustString(_s1055.  _telefon);
     i._numeDeclar  = adjustString(_s1055.  _nume_declarant);
     i._sumaControl  = adjustString(_s1055.  _totalPlata_A);

     i.setValue("data_I",  adjustString(_s1055.  _data_I));
     i.setValue("regCom",  adjustString(_s1055.  _regCom));
     i.setValue("pjNou",  adjustString(_s1055.  _pjNou));
     i.setValue("cptSoc",  adjustString(_s1055.  _cptSoc));
     i.setValue("tipBIL",  adjustString(_s1055.  _tipBIL));
     i.setValue("jud",  adjustString(_s1055.  _jud));

   }
  
  protected DECDbAccessRoot getDbAccess() {
    // Creating this object also makes finalizareDocument return early.
    this._dbObj = new DbAccessImpl();
    return this._dbObj;
  }

  
  public int validareStartTag(int idTag) {
    switch (idTag) {
      case ID_S1055: 
        _s1055.initialization(); _s1055.checkTag(ID_S1055); 
        // Moves the flag from 1 to 2 after the first start tag; checkTag has already returned
        // early for this element.
        if (this._extractValuesFlag==1)  this._extractValuesFlag=2;
        break;

    default:
      break; 
    }
    return 0;
  }
  
  public int validareEndTag(int idEndTag) {
    String s,pathSou=null,pathDest=null,fileName=null,dirCui=null;
    long id=0;

    switch (idEndTag) {
      case ID_S1055:
        _s1055.aggregation(idEndTag);
        // The string returned by validariFinale is used below as the destination PDF name.
        if (this._writeDB) this._dbObj.insertS1055(_s1055);
        if (this._writeDB) fileName = this._dbObj.validariFinale();
  	
  	    // Requires _cui to be non-null with at least two characters; for example, "1234567" gives
  	    // the folder "67".
  	    if(this._writeDB){ id=_info._decId;
  	    // ultimele doua caractere din CUI
  	    dirCui=(_s1055._cui).substring((_s1055._cui).length() -2);
  	     
  	
  	    pathSou =  Params.getProperty("sursaaixPath");
  	    pathSou = Params.establishPath(pathSou, id, ".pdf");

  	    // Destination is base path, then S1055, then dirCui, with a separator added only where one is
  	    // missing.
  	    String pathName = padPath(padPath(padPath(Params.getProperty("bilantpdfPath_2015"))+"s1055".toUpperCase())+ dirCui); 
  	    // For example, base "/data/bil" becomes "/data/bil/S1055/67/" before establishPath, and
  	    // then fileName + ".pdf" is appended.
  	    pathDest = Params.establishPath(pathName, 0L, null);
  	    pathDest =pathDest + fileName + ".pdf"; 

  	    // The copy is attempted only when the source file exists and both paths are set; otherwise
  	    // a single error reports both paths.
  	    if( pathSou == null || !(new File(pathSou)).exists() || pathDest == null )   
  	    	this.addError(3, "", "", fillParams("cale sursa PDF (@0@) sau cale destinatie PDF (@1@) necompletate sau incorecte", new Object[]{pathSou, pathDest} ), 3 ); 
  	     else{
  	    	 	// Any existing destination file is deleted first, so the copy replaces it.
  	    	 	if( (new File(pathDest)).exists()  ) (new File(pathDest)).delete()  ;

  			    // copyFile returns null on success and the exception text on failure.
  			    s = copyFile(pathSou, pathDest);
  			    if(s!=null)  addError(3, "", "", fillParams("eroare copiere sursa PDF (@0@) la destinatie PDF (@1@): @2@", new Object[]{pathSou, pathDest, s}), 3 );
  	    }
  			       
  	
  	    }
    break; 

    default: 
      break;
    }

    return 0;
  }

  /**
   * Appends File.separator only when the path does not already end in "/" or "\"; a null path is
   * returned unchanged.
   */
  private static String padPath(String path)
  {
    if (path!=null && !path.endsWith("/") && !path.endsWith("\\")) path += File.separator;
    return path; // daca include deja filier separator -> nu se mai pune altul
  }

  /**
   * Copies in 1024-byte chunks until read returns -1, writing only the i bytes read so the last
   * partial chunk is not padded. Both streams are closed by try-with-resources.
   */
  private String copyFile(String in,String out){
	try (FileInputStream pdf_contribuabil = new FileInputStream(in);
		FileOutputStream pdf_copiat = new FileOutputStream(out)) {
		byte[] buf = new byte[1024];
		int i = 0;
		while ((i = pdf_contribuabil.read(buf)) != -1) {
			pdf_copiat.write(buf, 0, i);
		}
	return null;
	} catch (Throwable ex) {
		return ex.toString();
	}	
}
  
  
  /**
   * Requires getDbAccess to have run. The returned message is ignored here; DbAccessImpl logs
   * status values above 1.
   */
  protected void endDeclaratie(int err) {
    this._dbObj.endDeclaratie(err);
  }
}
