package pl.evdedex.makro.google.play.library.preview;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;

import pl.evdedex.makro.google.play.model.Orientation;

/**
 * The preview used for cache lookups.
 */
@DatabaseTable
public class FolioPreviewRecord
{
	//*************************************************************************
	//*** IMPLEMENTATION *****************************************************
	//*************************************************************************
	
	/** Identifier - internal to the database */
	@DatabaseField(generatedId = true)
	protected int         _id;
	
	/** Width of preview */
	@DatabaseField(uniqueCombo = true, columnName = "width")
	protected int width = 0;
	
	/** Height of preview */
	@DatabaseField(uniqueCombo = true, columnName = "height")
	protected int height = 0;
    
    /** Preview folio ID */
	@DatabaseField(uniqueCombo = true, columnName = "folioId")
	protected String folioId = null;
	
	/** Orientation of preview */
	@DatabaseField(uniqueCombo = true, columnName = "orientation")
	protected Orientation orientation = null;

	/** Version of this preview */
	@DatabaseField(columnName = "version")
	protected int version = 0;
	
	/** Location of a cached preview, used to retrieve the bitmap quickly */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	protected File cachedImageFile =  null;
	
	//*************************************************************************
	//*** LIFE CYCLE *********************************************************
	//*************************************************************************
	/**
	 * Required by ORMLITE
	 */
	FolioPreviewRecord()
	{
	}
}
