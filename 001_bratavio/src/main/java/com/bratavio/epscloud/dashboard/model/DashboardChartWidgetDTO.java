package com.bratavio.epscloud.dashboard.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.common.model.LabelValueDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Instances of this class represent widgets which are part of the dashboard for a specific product.
 *
 */
@Document(collection = "dashboardChartWidgets")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class DashboardChartWidgetDTO extends EpsBaseDTO{

	/**
	 * Generated serial version UID
	 */
	private static final long serialVersionUID = 1805887763873049312L;

	/**
	 * The version number of this DTO.
	 */
	@Field("version")
	private String version;

	/**
	 * Stored under the "userId" key. The class-level NON_NULL rule leaves it out of JSON when
	 * null.
	 */
	@Field("userId")
	private String userId;

	/**
	 * The ID denoting the type of the dashboard.
	 */
	@Field("dashboardId")
	private int dashboardId;

	/**
	 * The ID of the widget.
	 */
	@Field("widgetId")
	private int widgetId;

	/**
	 * The ID identifying the product to which this widget pertains.
	 */
	@Field("moduleId")
	private int moduleId;

	/**
	 * The text that is displayed as the title for this widget.
	 */
	@Field("widgetTitle")
	private String widgetTitle;

	/**
	 * The field denoting the order in which this widget should appear in the dashboard.
	 */
	@Field("sequenceId")
	private int sequenceId;

	/**
	 * The default number of days' data that is to be plotted for this widget.
	 */
	@Field("days")
	private int days;

	/**
	 * Has no Javadoc. A null list is omitted from JSON, while the primitive int and boolean fields
	 * are always written because they can never be null.
	 */
	@Field("widgetCharts")
	private List<WidgetChartDTO> widgetCharts;


	/**
	 * The flag that denotes whether the close icon of this widget is to be displayed on the UI or not.
	 */
	@JsonProperty("isWidgetCloseIcon")
	@Field("isWidgetCloseIcon")
	private boolean isWidgetCloseIcon;

	/**
	 * The flag that denotes whether the export icon of this widget is to be displayed on the UI or not.
	 */
	@JsonProperty("isWidgetExportIcon")
	@Field("isWidgetExportIcon")
	private boolean isWidgetExportIcon;

	/**
	 * The flag that denotes whether the reload icon of this widget is to be displayed on the UI or not.
	 */
	@JsonProperty("isWidgetReloadIcon")
	@Field("isWidgetReloadIcon")
	private boolean isWidgetReloadIcon;

	/**
	 * The set of options corresponding to the entities (days, endpoints, etc.) for this widget.
	 */
	@Field("widgetDropdownOptions")
	private List<LabelValueDTO> widgetDropdownOptions;

	/**
	 * The flag that denotes whether the icon corresponding to the top feature of this widget is to be displayed on the UI or not.
	 */
	@JsonProperty("isTopFeatureEnabled")
	@Field("isTopFeatureEnabled")
	private boolean isTopFeatureEnabled;

	/**
	 * The object containing the path of the top feature of this widget.
	 */
	@JsonProperty("widgetTopFeature")
	@Field("widgetTopFeature")
	private WidgetTopFeatureDTO widgetTopFeature;

	/**
	 * Returns the version number of the current DTO.
	 *
	 * @return version number
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the version number for the DTO
	 *
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Gets the ID denoting the dashboard type.
	 *
	 * @return dashboard ID
	 */
	public int getDashboardId() {
		// Reads 0 when never set, since the field is a primitive int. The same holds for widgetId,
		// moduleId, sequenceId and days.
		return dashboardId;
	}

	/**
	 * Sets the ID denoting the type of this dashboard.
	 *
	 * @param dashboardId
	 */
	public void setDashboardId(int dashboardId) {
		this.dashboardId = dashboardId;
	}

	/**
	 * Gets the widget ID.
	 *
	 * @return widget ID
	 */
	public int getWidgetId() {
		return widgetId;
	}

	/**
	 * Sets the widget ID.
	 *
	 * @param widgetId
	 */
	public void setWidgetId(int widgetId) {
		this.widgetId = widgetId;
	}

	/**
	 * Gets the module ID.
	 *
	 * @return module Id
	 */
	public int getModuleId() {
		return moduleId;
	}

	/**
	 * Sets the module ID.
	 *
	 * @param moduleId
	 */
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * Gets the text displayed as the title for this widget.
	 *
	 * @return widget title
	 */
	public String getWidgetTitle() {
		return widgetTitle;
	}

	/**
	 * Sets the text displayed as the title for this widget.
	 *
	 * @param widgetTitle
	 */
	public void setWidgetTitle(String widgetTitle) {
		this.widgetTitle = widgetTitle;
	}

	/**
	 * Gets the sequence ID.
	 *
	 * @return sequence ID
	 */
	public int getSequenceId() {
		return sequenceId;
	}

	/**
	 * Sets the sequence ID.
	 *
	 * @param sequenceId
	 */
	public void setSequenceId(int sequenceId) {
		this.sequenceId = sequenceId;
	}

	/**
	 * Gets the default number of days for which this widget displays data.
	 *
	 * @return default number of days
	 */
	public int getDays() {
		// Defaults to 0 when not set. An example is a widget built with the no-argument
		// constructor.
		return days;
	}

	/**
	 * Sets the default number of days for which this widget displays data.
	 *
	 * @param days
	 */
	public void setDays(int days) {
		this.days = days;
	}

	/**
	 * Gets the list of charts of this widget and their respective types.
	 *
	 * @return this widget's charts as a list of {@link WidgetChartDTO}
	 */
	public List<WidgetChartDTO> getWidgetCharts() {
		// Returns the stored list itself, not a copy, so changes made through it alter this
		// widget.
		return widgetCharts;
	}

	/**
	 * Sets this widget's charts and their respective types as a list of {@link WidgetChartDTO}s.
	 *
	 * @param widgetCharts
	 */
	public void setWidgetCharts(List<WidgetChartDTO> widgetCharts) {
		// Keeps the caller's list reference as given. Later changes to that list show up in this
		// widget.
		this.widgetCharts = widgetCharts;
	}

	/**
	 * Gets whether the close icon of this widget is to be displayed on the UI or not.
	 *
	 * @return "true" if the close icon is to be displayed, "false" otherwise
	 */
	public boolean isWidgetCloseIcon() {
		// The JSON and stored key "isWidgetCloseIcon" comes from the annotations on the field, not
		// from this getter's bean name. Renaming the field or dropping those annotations changes
		// the key. The same applies to the export, reload and top-feature flags.
		return isWidgetCloseIcon;
	}

	/**
	 * Sets whether the close icon of this widget is to be displayed on the UI or not.
	 *
	 * @param isWidgetCloseIcon
	 */
	public void setWidgetCloseIcon(boolean isWidgetCloseIcon) {
		this.isWidgetCloseIcon = isWidgetCloseIcon;
	}

	/**
	 * Gets whether the export icon of this widget is to be displayed on the UI or not.
	 *
	 * @return "true" if the export icon is to be displayed, "false" otherwise
	 */
	public boolean isWidgetExportIcon() {
		return isWidgetExportIcon;
	}

	/**
	 * Sets whether the export icon of this widget is to be displayed on the UI or not.
	 *
	 * @param isWidgetExportIcon
	 */
	public void setWidgetExportIcon(boolean isWidgetExportIcon) {
		this.isWidgetExportIcon = isWidgetExportIcon;
	}

	/**
	 * Gets whether the reload icon of this widget is to be displayed on the UI or not.
	 *
	 * @return "true" if the reload icon is to be displayed, "false" otherwise
	 */
	public boolean isWidgetReloadIcon() {
		return isWidgetReloadIcon;
	}

	/**
	 * Sets whether the reload icon of this widget is to be displayed on the UI or not.
	 *
	 * @param isWidgetReloadIcon
	 */
	public void setWidgetReloadIcon(boolean isWidgetReloadIcon) {
		this.isWidgetReloadIcon = isWidgetReloadIcon;
	}

	/**
	 * Gets the set of options corresponding to the entities (days, endpoints, etc.) for this widget.
	 *
	 * @return list of {@link LabelValueDTO}s
	 */
	public List<LabelValueDTO> getWidgetDropdownOptions() {
		// Returns the stored list reference, which is null when nothing was set.
		return widgetDropdownOptions;
	}

	/**
	 * Sets the set of options corresponding to the entities (days, endpoints, etc.) for this widget.
	 *
	 * @param widgetDropdownOptions
	 */
	public void setWidgetDropdownOptions(List<LabelValueDTO> widgetDropdownOptions) {
		this.widgetDropdownOptions = widgetDropdownOptions;
	}

	/**
	 * Gets whether the icon corresponding to the top feature of this widget is to be displayed on the UI or not.
	 *
	 * @return "true" if the icon corresponding to the top feature of this widget is to be displayed, "false" otherwise
	 */
	public boolean isTopFeatureEnabled() {
		return isTopFeatureEnabled;
	}

	/**
	 * Sets whether the icon corresponding to the top feature of this widget is to be displayed on the UI or not.
	 *
	 * @param isTopFeatureEnabled
	 */
	public void setTopFeatureEnabled(boolean isTopFeatureEnabled) {
		this.isTopFeatureEnabled = isTopFeatureEnabled;
	}

	/**
	 * Gets the object containing this widget's top feature path.
	 *
	 * @return a {@link WidgetTopFeatureDTO} object
	 */
	public WidgetTopFeatureDTO getWidgetTopFeature() {
		// May be null. A null value is left out of JSON by NON_NULL.
		return widgetTopFeature;
	}

	/**
	 * Sets the object containing this widget's top feature path.
	 *
	 * @param widgetTopFeature
	 */
	public void setWidgetTopFeature(WidgetTopFeatureDTO widgetTopFeature) {
		this.widgetTopFeature = widgetTopFeature;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Changing the constant stops Java-serialized copies written under the old value from
		// deserializing.
		return serialVersionUID;
	}
}
