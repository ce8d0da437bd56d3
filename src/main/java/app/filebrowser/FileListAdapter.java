package app.filebrowser;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.norsavia.dpc.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;

/**
 * Extends {@link ArrayAdapter} adapter class for the {@link File} objects<br>
 * <br>
 * Extends getView() to provide custom layout for each file item<br>
 * <br>
 * Provides Access to the selected items reference represent the path to the target file
 *
 */
public final class FileListAdapter extends ArrayAdapter<File> {

	//region fields:

	/**
	 * maintain selected items
	 */
	public final SparseArray<File> selectedItems;
	public final Stack<Integer> selectionHistory;
	/**
	 * Icon for the items in the adapter representing the directories
	 */
	public Drawable folderIcon = null;
	/**
	 * Icon for the items in the adapter representing the files
	 */
	public Drawable fileIcon = null;

	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	public PorterDuffColorFilter tintFilter;
	//endregion

	//region public constructors:

	/**
	 * Public constructor<br>
	 * <br>
	 * Initialize the adapter with an empty list
	 *
	 * @param context context of the application
	 */
	public FileListAdapter(ContextThemeWrapper context) {
		// Rows use li_row_textview. The base class first fills R.id.text, and getView then
		// replaces it with the file name.
		super(context, R.layout.li_row_textview, R.id.text, new ArrayList<>());

		selectionHistory = new Stack<>();
		// use predefined sparse array inside adapter for maintain selected items
		selectedItems = new SparseArray<>();

		// load the icons from drawable resources for the items on the list representing files and directories
		if (folderIcon == null)
			folderIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder);
		if (fileIcon == null)
			fileIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_file);

		TypedArray typedArray = getContext().obtainStyledAttributes(R.styleable.FileChooser);
		int filterColor = typedArray.getColor(R.styleable.FileChooser_fileListItemSelectedTint,
				getContext().getResources().getColor(R.color.li_row_background_tint));
		typedArray.recycle();

		// MULTIPLY tints selected row backgrounds with the theme color, or with
		// li_row_background_tint when that color is unset.
		tintFilter = new PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Maintains the items state: selected/unselected
	 *
	 * @param position position of the item on the list to be toggle
	 */
	public void toggleSelection(int position) {
		// Selection is keyed by the File's hashCode. getView looks it up the same way, so the two
		// keys must stay identical. Files with equal hashes share one slot.
		int idx = (int) getItemId(position);

		if (selectedItems.get(idx, null) == null) {
			selectedItems.append(idx, getItem(position));
		} else {
			selectedItems.delete(idx);
		}
		notifyDataSetChanged();
	}

	/**
	 * {@inheritDoc}<br>
	 * Use hashcode of the {@link File} item as its id
	 */
	@Override
	public long getItemId(int position) {

		// An out-of-range position falls back to the first item's hash, and an empty list gives 0.
		try {
			return getItem(position).hashCode();
		} catch (IndexOutOfBoundsException e) {

			try {
				return getItem(0).hashCode();
			} catch (IndexOutOfBoundsException e2) {
				return 0;
			}
		}
	}

	/**
	 * {@inheritDoc}<br>
	 * Extends method to get displays the item's data from the adapter<br>
	 * It dims the icon of hidden files and tints the row's background if the item has already been selected<br>
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
// get current item:
		File item = getItem(position);

		if (item == null) {
			return super.getView(position, convertView, parent);
		}

		boolean isSelected = selectedItems.get(item.hashCode(), null) != null;
// set text to the layout element
		ViewGroup v = (ViewGroup) super.getView(position, convertView, parent);
		TextView text = v.findViewById(R.id.text);
		TextView txt_size = v.findViewById(R.id.txt_size);
		TextView txt_date = v.findViewById(R.id.txt_date);
		txt_date.setVisibility(View.VISIBLE);
		text.setText(item.getName());
		Drawable icon;

		if (item.isDirectory()) {
			// A new drawable per row keeps the hidden-file dimming below from affecting other
			// rows.
			icon = folderIcon.getConstantState().newDrawable();

			txt_size.setText("");
			if (item.lastModified() != 0) {
				txt_date.setText(dateFormat.format(new Date(item.lastModified())));
			} else {
				txt_date.setVisibility(View.GONE);
			}
		} else {
			icon = fileIcon.getConstantState().newDrawable();
			long size = item.length();
			DecimalFormat sizeDecimalFormat = new DecimalFormat("###.#");
			float kb = 0;
			String fileSize = " KB";
			// 1536 bytes shows "1.5 KB", and 3145728 shows "3 MB". Sizes of 1024 bytes or less
			// show "0 KB".
			if (size > 1024) {
				kb = (float) size / 1024;
				if (kb > 1024) {
					kb /= 1024;
					if (kb > 1024){
						kb /= 1024;
						fileSize = " GB";
					} else {
						fileSize = " MB";
					}
				}
			}
			txt_size.setText(sizeDecimalFormat.format(kb) + fileSize);
			txt_date.setText(dateFormat.format(new Date(item.lastModified())));
		}

		if (item.isHidden()) {
			// A semi-transparent white layer over the icon dims it.
			PorterDuffColorFilter defaultFilter = new PorterDuffColorFilter(0x80ffffff, PorterDuff.Mode.SRC_ATOP);
			icon.mutate().setColorFilter(defaultFilter);
		}

		text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

		View root = v.findViewById(R.id.root);

		// A background must exist before its color filter is set or cleared below.
		if (root.getBackground() == null) {
			root.setBackgroundResource(R.color.li_row_background);
		}

		// Recycled rows keep their background, so the tint has to be cleared explicitly for
		// unselected items.
		if (!isSelected) {
			root.getBackground().clearColorFilter();
		} else {
			root.getBackground().setColorFilter(tintFilter);
		}

		return v;
	}

	//endregion

	/**
	 * {@inheritDoc}<br>
	 * <br>
	 * A list holding only the parent entry counts as empty
	 */
	@Override
	public boolean isEmpty() {
		return getCount() == 0 || (getCount() == 1 && getItem(0) instanceof ParentEntryFile);
	}
}
