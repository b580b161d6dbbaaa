/*
 * Hosts the operation panels as a right-side tab strip, one non-closable tab per Category
 * constant, and gives other code typed access to each panel. The constructor adds the tabs in enum
 * order and then fills them, so each panel getter works only after populateTabs has run. The Tab
 * objects live in the enum constants, making them static state for any OpTabs built. Loading and
 * saving settings pass the project folder to seven of the panels in a fixed order.
 */
package brs.wurm.map.gui.ops;

import brs.wurm.map.gui.MainWindow;

import java.io.File;

import javafx.geometry.Side;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public class OpTabs extends TabPane {
    private MainWindow mainWindow;
    
    /**
     * Declaration order sets the tab order in the pane, and each constant builds its single Tab
     * when the enum is initialised, using the label as the tab text and as the title handed to its
     * panel.
     */
    enum Category {
	heightMap("Height Map"),
	erosion("Erosion"),
	dirt("Drop Dirt"),
	rivers("Rivers"),
	biomes("Biomes"),
	region("Region"),
	ores("Ores"),
	actions("Actions")
	;

	private String getTitle() {
	    return title;
	}

	private Tab tab;
	String title;
	
	Category(String name) {
	    tab = new Tab(name);
	    this.title = name;
	    tab.setClosable(false);
	}
    }
    
    public OpTabs(MainWindow mainWindow) {
	this.mainWindow = mainWindow;
	
	setSide(Side.RIGHT);
	for (Category c : Category.values())
	    this.getTabs().add(c.tab);
	
	populateTabs();
    }
    
    /**
     * Matches the selected Tab by identity against each constant's tab, and returns null when
     * nothing is selected or the selected tab is not one of these.
     */
    private Category getSelectedCategory() {
	Tab selected = this.getSelectionModel().getSelectedItem();
	for (Category category : Category.values()) {
	    if (category.tab == selected)
		return category;
	}
	return null;
    }
    
    public boolean isBiomeSelected() {
	if (getSelectedCategory() == Category.biomes)
	    return true;
	return false;
    }

    public boolean isRiverSelected() {
	if (getSelectedCategory() == Category.rivers)
	    return true;
	return false;
    }

    public HeightPanel getHeightPanel() {
	// The cast holds because populateTabs puts a HeightPanel in this tab, and each getter below
	// relies on the same pairing; before population the content is null, so the getter returns
	// null.
	return (HeightPanel)Category.heightMap.tab.getContent();
    }

    public ErosionPanel getErosionPanel() {
	return (ErosionPanel)Category.erosion.tab.getContent();
    }

    public RegionPanel getRegionPanel() {
	return (RegionPanel)Category.region.tab.getContent();
    }

    public BiomePanel getBiomePanel() {
	return (BiomePanel)Category.biomes.tab.getContent();
    }

    public OrePanel getOrePanel() {
	return (OrePanel)Category.ores.tab.getContent();
    }

    public RiverPanel getRiverPanel() {
	return (RiverPanel)Category.rivers.tab.getContent();
    }

    public DirtPanel getDirtPanel() {
	return (DirtPanel)Category.dirt.tab.getContent();
    }

    public ActionPanel getActionPanel() {
	return (ActionPanel)Category.actions.tab.getContent();
    }
    
    public void selectRegion() {
	getSelectionModel().select(Category.region.tab);
    }

    public MainWindow getMainWindow() {
	return mainWindow;
    }
    
    public void loadSettings(File projectFolder) {
	getHeightPanel().loadSettings(projectFolder);
	getErosionPanel().loadSettings(projectFolder);
	getOrePanel().loadSettings(projectFolder);
	getRegionPanel().loadSettings(projectFolder);
	getRiverPanel().loadSettings(projectFolder);
	getDirtPanel().loadSettings(projectFolder);
	getBiomePanel().loadSettings(projectFolder);
    }

    /**
     * Saves the same seven panels as loadSettings, leaving out the action panel, and calls
     * closeApi on the raw data only after all of them have saved.
     */
    public void saveSettings(File projectFolder) {
	getHeightPanel().saveSettings(projectFolder);
	getErosionPanel().saveSettings(projectFolder);
	getOrePanel().saveSettings(projectFolder);
	getRegionPanel().saveSettings(projectFolder);
	getRiverPanel().saveSettings(projectFolder);
	getDirtPanel().saveSettings(projectFolder);
	getBiomePanel().saveSettings(projectFolder);
	getMainWindow().getRawData().closeApi();
    }

    private void populateTabs() {
	// Panels are built in this order, and each one receives this OpTabs; if a panel constructor
	// asked OpTabs for a panel further down the list, it would get null, because that tab has no
	// content yet.
	Category.heightMap.tab.setContent(new HeightPanel(this, Category.heightMap.getTitle()));
	Category.erosion.tab.setContent(new ErosionPanel(this, Category.erosion.getTitle()));
	Category.dirt.tab.setContent(new DirtPanel(this, Category.dirt.getTitle()));
	Category.rivers.tab.setContent(new RiverPanel(this, Category.rivers.getTitle()));
	Category.biomes.tab.setContent(new BiomePanel(this, Category.biomes.getTitle()));
	Category.region.tab.setContent(new RegionPanel(this, Category.region.getTitle()));
	Category.ores.tab.setContent(new OrePanel(this, Category.ores.getTitle()));
	Category.actions.tab.setContent(new ActionPanel(this, Category.actions.getTitle()));
    }

}
