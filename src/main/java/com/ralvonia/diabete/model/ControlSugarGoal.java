package com.ralvonia.diabete.model;

import java.io.Serializable;

/**
 * Blood sugar target range; HIGH, LOW and MIDDLE hold the same defaults that resetIfInvalidValue
 * writes.
 */
public class ControlSugarGoal implements Serializable{
	
	//默认最高血糖
	public static final float HIGH = (float) 10.0;
	//默认最低血糖
	public static final float LOW = (float) 4.4;
	//默认中等血糖
	public static final float MIDDLE = (float) 7.0;
	
	//血糖目标id
	private Integer id;
	
	/**
	 * 血糖目标ID
	 */
	private Integer sugarTargetId;
	
	/**
	 * 血糖偏高值
	 */
	private float highBlood;
	/**
	 * 血糖偏低值
	 */
	private float lowBlood;
	
	private float middleBlood;
	
	public ControlSugarGoal() {
	}
	
	/**
	 * A zero in any field counts as unset, so all three are reset together to 4.4, 7.0 and 10.0
	 * rather than mixing defaults with stored values.
	 */
	public void resetIfInvalidValue() {
        if (lowBlood == 0 || highBlood == 0 || middleBlood == 0) {
            lowBlood = (float) 4.4;
            middleBlood = (float) 7.0;
            highBlood = (float) 10.0;
        }
	}
	
	public ControlSugarGoal(float highBlood, float lowBlood, float middleBlood) {
		this.highBlood = highBlood;
		this.lowBlood = lowBlood;
		this.middleBlood = middleBlood;
	}
	
	public Integer getSugarTargetId() {
		return sugarTargetId;
	}
	public void setSugarTargetId(Integer sugarTargetId) {
		this.sugarTargetId = sugarTargetId;
	}
	public float getHighBlood() {
		return highBlood;
	}
	public void setHighBlood(float highBlood) {
		this.highBlood = highBlood;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public float getLowBlood() {
		return lowBlood;
	}
	public void setLowBlood(float lowBlood) {
		this.lowBlood = lowBlood;
	}
	public float getMiddleBlood() {
		return middleBlood;
	}
	public void setMiddleBlood(float middleBlood) {
		this.middleBlood = middleBlood;
	}
	
	/**
	 * Goals are equal when low, middle and high match exactly; ids are not compared. obj is cast
	 * without a type check, so it must be a ControlSugarGoal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (obj.hashCode() == this.hashCode()) {
			return true;
		}
		
		ControlSugarGoal goal = (ControlSugarGoal) obj;
		boolean result = false;
		if (goal.getLowBlood() == this.lowBlood 
				&& goal.getMiddleBlood() == this.middleBlood
				&& goal.getHighBlood() == this.highBlood) {
			result = true;
		}
		return result;
	}
	
	
	
}
