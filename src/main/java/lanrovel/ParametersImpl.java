package lanrovel;

/** Created by the framework beside the Validator and handed on through getParams(). */
public class ParametersImpl extends Parameters {
  public ParametersImpl() {
    _tipBIL = new String[] {"BL", "BS", "BA", "UU"};
    _listaCodJud = new Long[42];
    for (int i = 0; i < 40; i++) _listaCodJud[i] = i + 1L;
    _listaCodJud[40] = 51L;
    _listaCodJud[41] = 52L;
  }
}
