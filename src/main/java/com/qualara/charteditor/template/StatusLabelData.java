/*
 * Holds a label, a numeric id, a state that is 1 unless the three-argument constructor gives
 * another value, and a spec id that stays null until setSpecId; getNodeStatus returns that state.
 */
package com.qualara.charteditor.template;

public class StatusLabelData {
	String mLabel;
    int mId;
    int mState = 1;
    private String mSpecId; 
    
    public StatusLabelData(String label, int id){
        mLabel = label;
        mId = id;
    }
    public StatusLabelData(int state,String label, int id){
    	mState = state;
        mLabel = label;
        mId = id;
    }
    
    public String getSpecId() {
        return mSpecId;
    }
    public void setSpecId(String specId) {
        this.mSpecId = specId;
    }
    public int getNodeStatus(){
    	return mState;
    }
}
