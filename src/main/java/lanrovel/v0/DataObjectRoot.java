package lanrovel.v0;

import lanrovel.Parameters;

public abstract class DataObjectRoot {
  
  ValidatorImpl _validator;
  Parameters _params;
  DataObjectRoot _parent;
  Object[] _attribFullList; // lista cu toate atributele din lista fizica (pt. END_TAG)
  
  public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int tagCount) {
    this._validator = validator;
    this._parent = parent;
    
    // Must come after _validator is assigned, because setParams reads from it.
    setParams();

    // A zero count still gets one slot, so index 0 is always valid for startValidation.
    if (tagCount==0) tagCount=1;
    this._attribFullList = new Object[tagCount];
    for (int i=0;i<tagCount;i++) this._attribFullList[i]=null;
  }

  public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
    this(validator, parent, 1);
  }
  
  /** 
   * Marcheaza inceputul unei inregistrari. 
   * aici setam lista fizica 
   */
  protected void startValidation(int idTag) {
    this._validator.initializeAtribList(this._attribFullList[idTag]);
  }
  
  protected void endValidation(int idTag) {
    Object fullList = this._validator.finalizeAttribCheck();  
    if (fullList!=null) this._attribFullList[idTag] = fullList; // daca returneaza null, nu am nimic de inlocuit (nu aveam fullList)
  }

  public void setParent(DataObjectRoot parent) {
    this._parent = parent;
  }
  
  public void setParams() {
    this._params = (Parameters) this._validator.getParams();
    // Runs again for a reused object, so the pair index follows the current document.
    this._params._indexOfPair = this._validator._info._indexOfPair ;
  }
}
