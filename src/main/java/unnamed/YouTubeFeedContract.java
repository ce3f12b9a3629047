package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * All URIs share one authority, which must match the content provider's declared authority or
 * lookups fail.
 */
public final class YouTubeFeedContract {
	/**
	 * BaseColumns supplies the _ID and _COUNT column names.
	 */
	public static final class Entries implements BaseColumns {	
		/**
		 * The content:// style URL for entries
		 */
		public static final Uri ENTRIES_URI = Uri.parse("content://com.mivorio.dev694692.app778002.provider.YouTubeFeed/entries");
		
		/**
		 * The content:// style URL for entries list
		 */
		public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev694692.app778002.provider.YouTubeFeed/entrieslist");

	}
	
	public static final class Channels implements BaseColumns {	
		/**
		 * The content:// style URL for channels
		 */
		public static final Uri CHANNELS_URI = Uri.parse("content://com.mivorio.dev694692.app778002.provider.YouTubeFeed/channels");

	}
}
