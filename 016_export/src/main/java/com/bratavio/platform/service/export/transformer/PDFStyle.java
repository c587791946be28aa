/*
 * Holds the colour palette and two cell-styling helpers for the PDF printer. The helpers read
 * PDFJobPrinter's static fonts, so PDFJobPrinter.setFont must have loaded them first.
 */
package com.bratavio.platform.service.export.transformer;

import be.quodlibet.boxable.Cell;
import be.quodlibet.boxable.line.LineStyle;

import java.awt.Color;

import org.apache.pdfbox.pdmodel.PDPage;

public class PDFStyle {
	
	public Color LIGHT_GRAY = new Color(247, 247, 249, 1);
	public Color DARK_BLUE  = new Color(67, 67, 108, 1);
	public Color DARK_GRAY =  new Color(112, 112, 112, 1);
	public Color HLINE_DARK_GRAY =  new Color(177, 177, 197, 1);
	public Color HLINE_LIGHT_GRAY = new Color(233, 232, 232, 1);
	public Color BLACK = new Color(33, 49, 63, 1);
	
	/**
	 * The plain body-cell look: 8-point regular text with all borders removed. Callers add any
	 * rule they need afterwards.
	 */
	protected void setWithoutLinesStyle(Cell<PDPage> cell) {
		cell.setFont(PDFJobPrinter.font);
		cell.setFontSize((float) 8);
		cell.setTextColor(BLACK);
		cell.setBorderStyle(null); 
	}

	/**
	 * The header-cell look: bold text with rules above and below only, so neighbouring header
	 * cells show no vertical dividers.
	 */
	protected void setTopBottomLinesStyle(Cell<PDPage> cell){
		LineStyle lineStyle  = new LineStyle(HLINE_DARK_GRAY, 1);
    	cell.setFontSize((float) 8);
		cell.setFont(PDFJobPrinter.fontBold);
    	cell.setTextColor(DARK_BLUE);
		cell.setTopBorderStyle(lineStyle);
    	cell.setBottomBorderStyle(lineStyle); 
    	cell.setRightBorderStyle(null);
    	cell.setLeftBorderStyle(null);
	}
	
}
