package mobi.talrolor.cactus.entitys;

import com.google.gson.annotations.Expose;

import mobi.lorvitro.library.base.BaseReturn;

public class MobVerifyReturn extends BaseReturn {

	@Expose
    private ActionResult data;

    public ActionResult getData() {
        return data;
    }

    public void setData(ActionResult data) {
        this.data = data;
    }

   
    /**
     * This inner class is distinct from ActionReturn.ActionResult despite the same simple name.
     * Being non-static, it needs an enclosing MobVerifyReturn to be constructed in code.
     */
    public class ActionResult {
        @Expose
    	private int validate_Code;

		public int getValidate_Code() {
			return validate_Code;
		}

		public void setValidate_Code(int validate_Code) {
			this.validate_Code = validate_Code;
		}
        
        
        
    }
}
