/*
 * Wraps the FingerTx list that ZFingerFragment parses from its asset text.
 */
package com.torlevo.five.ui.finger;

import java.util.ArrayList;

public class FingerBean {
	private ArrayList<FingerTx> data;
	public ArrayList<FingerTx> getData() {
		return data;
	}
	public void setData(ArrayList<FingerTx> data) {
		this.data = data;
	}
	
}
