/*
 * Holds a grid of 16-bit samples in one flat array, stored column by column; getData returns that
 * array itself rather than a copy.
 */
package com.pribefen.doctor.report.storage;

public class BinMatrix 
{
	private int col = 0;
	private short[] data = null;
	private int row = 0;
	
	public BinMatrix(int row ,int col)
	{
		this.row = row;
		this.col = col;
		data = new short[this.row*this.col];
	}
	
	public int col() 
	{
		return col;
	}
	
	public int row()
	{
		return row;
	}
	
	public void setElement(int i, int j,short data)
	{
		// Column-major index: with 1 row, element (0, j) lands at j; out-of-range indexes throw
		// before the write.
		int postion = row*j + i;
		
		if( i < 0 || i >= row || j<0 || j>=col )
		{
			throw new NullPointerException("Matrix operations across");
		}
		this.data[postion] = data;
	}
	
	public short[] getData()
	{
		return data;
	}
	
	public int size()
	{
		return data == null?0:data.length;
	}
}
