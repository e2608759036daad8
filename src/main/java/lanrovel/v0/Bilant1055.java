/*
 * Holds and checks the attributes of the single s1055 root element of the declaration.
 * ValidatorImpl calls initialization and then checkTag on the start tag, and aggregation on the
 * end tag. checkTag reads each attribute in a fixed order through the validator and keeps three
 * things per attribute: the raw text, a parsed value for numeric or date attributes, and an ok
 * flag. aggregation then applies the cross-field rules R4 and R17 using only values whose flag is
 * set. DbAccessImpl later sends the raw strings to the database.
 */
package lanrovel.v0;

import dec.DECConst;

import java.util.Date;

public class Bilant1055 extends DataObjectRoot {
  /**
   * Sizes the per-tag attribute list array in DataObjectRoot; ID_INT_S1055 = 0 is its only slot.
   */
  public static final int TAG_COUNT = 1;
  public static final int ID_INT_S1055 = 0;

 /**
  * Per attribute: raw text, a parsed _f value only for numeric or date attributes, and an _ok flag
  * copied from _validator._attributeOK right after the read.
  */
 String _luna; long _luna_f; boolean _luna_ok; String _an; long _an_f; boolean _an_ok; String _data_I; Date _data_I_f; boolean _data_I_ok; String _cui;    boolean _cui_ok; String _den;    boolean _den_ok; String _adresa;    boolean _adresa_ok; String _telefon;    boolean _telefon_ok; String _regCom;    boolean _regCom_ok; String _pjNou; long _pjNou_f; boolean _pjNou_ok; String _cptSoc; long _cptSoc_f; boolean _cptSoc_ok; String _tipBIL;    boolean _tipBIL_ok; String _jud; long _jud_f; boolean _jud_ok; String _nume_declarant;    boolean _nume_declarant_ok; String _totalPlata_A; long _totalPlata_A_f; boolean _totalPlata_A_ok; 
  

  public Bilant1055(ValidatorImpl dv, DataObjectRoot parent) {
    super(dv, parent, TAG_COUNT);
  }
  

  /**
   * Each next* call returns the raw text and overwrites the validator's shared _integerValue,
   * _dateValue and _attributeOK, so they must be copied before the next call.
   */
  public void checkTag(int idStartTag) 
  {
    // Loads the attribute list stored for this tag by an earlier endValidation, which is null the
    // first time.
    startValidation(idStartTag);

    // When _extractValuesFlag is 1, only luna (interval 12..12) and an (2016..2100) are read, and
    // endValidation is skipped; the other fields keep the values initialization gave them.
    this._luna= _validator.nextAttributeInInterval(12L,12L,"luna",0,1, 1); this._luna_f = _validator._integerValue; this._luna_ok = _validator._attributeOK; this._an= _validator.nextAttributeInInterval(2016L,2100L,"an",0,1, 1); this._an_f = _validator._integerValue; this._an_ok = _validator._attributeOK; if (_validator._extractValuesFlag == 1) return; this._data_I= _validator.nextAttribute("data_I",0,3, 1); this._data_I_f = _validator._dateValue; this._data_I_ok= _validator._attributeOK; this._cui= _validator.nextAttributeAsCui("cui",1); this._cui_ok= _validator._attributeOK; this._den= _validator.nextAttribute("den",50,4, 1); this._den_ok= _validator._attributeOK; this._adresa= _validator.nextAttribute("adresa",200,4, 1); this._adresa_ok= _validator._attributeOK; this._telefon= _validator.nextAttribute("telefon",15,4, 0); this._telefon_ok= _validator._attributeOK; this._regCom= _validator.nextAttribute("regCom",18,4, 1); this._regCom_ok= _validator._attributeOK; this._pjNou= _validator.nextAttributeInInterval(0L,1L,"pjNou",0,1, 1); this._pjNou_f = _validator._integerValue; this._pjNou_ok = _validator._attributeOK; this._cptSoc= _validator.nextAttributeInInterval(DECConst.LONG_0,DECConst.LONG_15,"cptSoc",0,1, 1); this._cptSoc_f = _validator._integerValue; this._cptSoc_ok = _validator._attributeOK; this._tipBIL= _validator.nextAttributeInList(_params._tipBIL, "tipBIL",2, 4, 1); this._tipBIL_ok= _validator._attributeOK; this._jud= _validator.nextAttributeInList(_params._listaCodJud, "jud",0, 1, 1); this._jud_f = _validator._integerValue; this._jud_ok = _validator._attributeOK; this._nume_declarant= _validator.nextAttribute("nume_declarant",75,4, 1); this._nume_declarant_ok= _validator._attributeOK; this._totalPlata_A= _validator.nextAttributeInInterval(DECConst.M_LONG_15,DECConst.LONG_15,"totalPlata_A",0,1, 1); this._totalPlata_A_f = _validator._integerValue; this._totalPlata_A_ok = _validator._attributeOK; 

    // Stores the list returned by finalizeAttribCheck for reuse on the next element; a null return
    // keeps the previous one.
    endValidation(idStartTag);
  }
  

  /**
   * Both rules check only attributes whose ok flag is set, so a missing or invalid attribute gets
   * no R4 or R17 error on top of its own. R17 requires totalPlata_A to be exactly 0.
   */
  public void aggregation(int tag) {
    long l=0;

    //R4
    if (_data_I_ok) {
      // Date.getYear is the year minus 1900. For example, a start date in 2015 gives 115 + 1900 =
      // 2015, which is below 2016 and raises R4.
      l = _data_I_f.getYear()+1900;
      if (l<2016)  _validator.addError(1, "R4", "", _validator.fillParams("anul datei de inceput an fiscal (@0@) trebuie sa fie mai mare decat 2016", new Object[]{Long.toString(l)}) ); 
    }

    //R17
    if (_totalPlata_A_ok)
      if (_totalPlata_A_f!=0) _validator.addError(1, "R17", "",_validator.fillParams("campul totalPlata_A (@0@) trebuie sa fie 0", new Object[]{Long.toString(_totalPlata_A_f)}));

  }
  

  public void initialization() {
    // Resets every field so a previous element's values and ok flags cannot reach aggregation or
    // the database insert.
    _luna= null; _luna_f = 0; _luna_ok=false; _an= null; _an_f = 0; _an_ok=false; _data_I= null; _data_I_f = null; _data_I_ok=false; _cui= null;    _cui_ok=false; _den= null;    _den_ok=false; _adresa= null;    _adresa_ok=false; _telefon= null;    _telefon_ok=false; _regCom= null;    _regCom_ok=false; _pjNou= null; _pjNou_f = 0; _pjNou_ok=false; _cptSoc= null; _cptSoc_f = 0; _cptSoc_ok=false; _tipBIL= null;    _tipBIL_ok=false; _jud= null; _jud_f = 0; _jud_ok=false; _nume_declarant= null;    _nume_declarant_ok=false; _totalPlata_A= null; _totalPlata_A_f = 0; _totalPlata_A_ok=false; 
  } 
}
