package test.textbausteine;

/**
 * Header of an area in the old text-block file: the field code and the area's remark.
 */
public class BausteinBereichAlt
{
	String field;
	String remark;

	public String getField()
	{
		return field;
	}

	public void setField(String field)
	{
		this.field = field;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}
}
