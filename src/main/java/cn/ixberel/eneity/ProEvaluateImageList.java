package cn.ixberel.eneity;

/**
 * Image path plus its sort value. sort is a string, so sorting it as text puts "10" before "2".
 */
public class ProEvaluateImageList {
	private String evaluateImgPath;
	private String sort;

	public ProEvaluateImageList(){
		
	}
	public ProEvaluateImageList(String evaluateImgPath, String sort) {
		this.evaluateImgPath = evaluateImgPath;
		this.sort = sort;
	}
	/**
	 * @return the evaluateImgPath
	 */
	public String getEvaluateImgPath() {
		return evaluateImgPath;
	}
	/**
	 * @param evaluateImgPath the evaluateImgPath to set
	 */
	public void setEvaluateImgPath(String evaluateImgPath) {
		this.evaluateImgPath = evaluateImgPath;
	}
	/**
	 * @return the sort
	 */
	public String getSort() {
		return sort;
	}
	/**
	 * @param sort the sort to set
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}
	
	

}
