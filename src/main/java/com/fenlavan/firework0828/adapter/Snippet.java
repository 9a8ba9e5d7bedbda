/*
 * Empty class whose main method does nothing.
 */
package com.fenlavan.firework0828.adapter;

public class Snippet{
	
	public static void main(String[] args) {
	}

}
