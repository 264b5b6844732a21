/*
 * Unchecked exception type, constructed with or without a detail message.
 */
package com.qualara.charteditor;

public class ChartCantDrawException extends RuntimeException {

	public ChartCantDrawException(){
		super();
	}
	
	public ChartCantDrawException(String ex){
		super(ex);
	}
}
