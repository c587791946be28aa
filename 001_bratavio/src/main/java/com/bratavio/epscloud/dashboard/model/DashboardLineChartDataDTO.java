package com.bratavio.epscloud.dashboard.model;

import java.util.List;

/**
 * Holds one plotted line: its hover text, colour, endpoint count and data points. Unlike the
 * widget DTO, it is not Serializable and has no Mongo mapping annotations.
 */
public class DashboardLineChartDataDTO {

	private String hoverLabel;

	private String color;

	/**
	 * A primitive long, so it reads 0 when never set.
	 */
	private long affectedEndpointsCount;

	private List<DashboardChartDataDTO> data;

	/**
	 * Gets the text to be displayed when the user hovers the mouse over any point on a line.
	 *
	 * @return hover label for this line
	 */
	public String getHoverLabel() {
		return hoverLabel;
	}

	/**
	 * Sets the text to be displayed when the user hovers the mouse over any point on this line.
	 *
	 * @param hoverLabel
	 */
	public void setHoverLabel(String hoverLabel) {
		this.hoverLabel = hoverLabel;
	}

	/**
	 * Gets the color of this line.
	 *
	 * @return color for this line
	 */
	public String getColor() {
		return color;
	}

	/**
	 * Sets the color of this line.
	 *
	 * @param color
	 */
	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Gets the data points of this line as a list of {@link DashboardChartDataDTO}.
	 *
	 * @return data points for this line
	 */
	public List<DashboardChartDataDTO> getData() {
		return data;
	}

	/**
	 * Sets the data points of this line.
	 *
	 * @param data
	 */
	public void setData(List<DashboardChartDataDTO> data) {
		this.data = data;
	}

	public long getAffectedEndpointsCount() {
		return affectedEndpointsCount;
	}

	public void setAffectedEndpointsCount(long affectedEndpointsCount) {
		this.affectedEndpointsCount = affectedEndpointsCount;
	}
}
