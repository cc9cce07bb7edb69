package com.mimetix.yellowjacket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;

/**
 * Custom RelativeLayout that simply sets up a LinearLayout for the instructions and
 * allows instructions to be added
 */

public class InstructionsView extends RelativeLayout
{
	private View view;
	private LinearLayout instructionsHolder;
	private Context context = null;

	/**
	 * LOW and HIGH each add one scenario section; NONE adds nothing.
	 */
	public enum DISPLAY_TYPE
	{
		LOW,
		HIGH,
		NONE
	}

	public InstructionsView(Context context)
	{
		super(context);
		// Stored before init(), which needs it to get the inflater.
		this.context = context;
		init();
	}

	public InstructionsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Inflate the instructions layout into this view.
	 */
	private void init()
	{
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the returned view is this layout and findViewById searches the
		// inflated children.
		view = inflater.inflate(R.layout.instructions_layout, this, true);

		//finds inner views
		instructionsHolder = (LinearLayout) view.findViewById(R.id.instructionsHolder);
	}

	private void clearAllWarnings()
	{
		//remove children
		if (instructionsHolder != null) instructionsHolder.removeAllViews();
	}

	/**
	 * Add a row with title and body to the instructions section.
	 *
	 * @param title row title text
	 * @param body row body text
	 */
	private void addRowToInstructions(String title, String body)
	{
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the row's own layout_ attributes are dropped and addView
		// applies the holder's defaults.
		LinearLayout row = (LinearLayout) inflater.inflate(R.layout.instruction_row_view, null);

		TextView titleText = (TextView) row.findViewById(R.id.row_title);
		TextView bodyText = (TextView) row.findViewById(R.id.row_body);

		titleText.setText(title);
		bodyText.setText(body);

		// Unlike clearAllWarnings, this assumes instructionsHolder was found in the layout.
		instructionsHolder.addView(row);
	}

	/**
	 * Add a section header
	 */
	private void addSectionHeader(String title)
	{
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.instructions_header_view, null);

		TextView rowText = (TextView) row.findViewById(R.id.rowSectionText);
		rowText.setText(title);

		instructionsHolder.addView(row);
	}

	/**
	 * Add the correct problems for the diagnostic based on the input
	 */
	public void setWarningText(DISPLAY_TYPE lowTempMessage, DISPLAY_TYPE highTempMessage)
	{
		//clear current instructions
		clearAllWarnings();

		// lowTempMessage picks the ll or lh scenario and highTempMessage the hl or hh scenario. They
		// are independent, so up to two sections appear, with lowTempMessage's first. Causes per
		// section: ll 3, lh 5, hl 3, hh 4.
		if (lowTempMessage == DISPLAY_TYPE.LOW)
		{
			addSectionHeader(context.getString(R.string.auto_diagnostic_ll_scenario));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause1), context.getString(R.string.auto_diagnostic_ll_cause1));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause2), context.getString(R.string.auto_diagnostic_ll_cause2));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause3), context.getString(R.string.auto_diagnostic_ll_cause3));
		}
		else if (lowTempMessage == DISPLAY_TYPE.HIGH)
		{
			addSectionHeader(context.getString(R.string.auto_diagnostic_lh_scenario));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause1), context.getString(R.string.auto_diagnostic_lh_cause1));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause2), context.getString(R.string.auto_diagnostic_lh_cause2));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause3), context.getString(R.string.auto_diagnostic_lh_cause3));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause4), context.getString(R.string.auto_diagnostic_lh_cause4));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause5), context.getString(R.string.auto_diagnostic_lh_cause5));
		}

		if (highTempMessage == DISPLAY_TYPE.LOW)
		{
			addSectionHeader(context.getString(R.string.auto_diagnostic_hl_scenario));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause1), context.getString(R.string.auto_diagnostic_hl_cause1));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause2), context.getString(R.string.auto_diagnostic_hl_cause2));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause3), context.getString(R.string.auto_diagnostic_hl_cause3));
		}
		else if (highTempMessage == DISPLAY_TYPE.HIGH)
		{
			addSectionHeader(context.getString(R.string.auto_diagnostic_hh_scenario));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause1), context.getString(R.string.auto_diagnostic_hh_cause1));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause2), context.getString(R.string.auto_diagnostic_hh_cause2));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause3), context.getString(R.string.auto_diagnostic_hh_cause3));
			addRowToInstructions(context.getString(R.string.auto_diagnostic_cause4), context.getString(R.string.auto_diagnostic_hh_cause4));
		}
	}


}
