/*
 * Binds a list of ChoiceOption answers to rows that each show a label and a checkbox. A click on
 * the row or on the checkbox is forwarded, with the row's adapter position, to a single listener
 * set from outside. The adapter never changes a selection itself, so the caller must update the
 * model and request a rebind.
 */
package app.dallalin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.evvaza.ChoiceOption;

import com.dratatia.lorranor.R;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {

  public final Context context;
  public final LayoutInflater inflater;
  /**
   * The list is untyped; every element must be a ChoiceOption or the cast in bindItem throws.
   */
  public final ArrayList items;
  public OnItemClickListener listener;

  public class QuestionViewHolder extends RecyclerView.ViewHolder {

    public TextView questionText;
    public CheckBox answerCheckBox;

    public QuestionViewHolder(@NonNull View itemView) {
      super(itemView);
      questionText = itemView.findViewById(R.id.textViewAnswer);
      answerCheckBox = itemView.findViewById(R.id.checkBoxAnswer);
      // Both the checkbox and the row report in the same way, so a listener can tell them apart
      // only by the view passed in.
      answerCheckBox.setOnClickListener(this::onCheckBoxClicked);
      itemView.setOnClickListener(this::onItemClicked);
    }

    private void onCheckBoxClicked(View view) {
      // With no listener set, clicks are ignored.
      if (listener != null) {
        listener.onItemClick(view, getAdapterPosition());
      }
    }

    private void onItemClicked(View view) {
      if (listener != null) {
        listener.onItemClick(view, getAdapterPosition());
      }
    }
  }

  public QuestionAdapter(
      Context context,
      ArrayList items
  ) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.items = items;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override @NonNull
  public QuestionViewHolder onCreateViewHolder(
      ViewGroup parent,
      int viewType
  ) {
    View itemView = inflater.inflate(R.layout.list_item_hearing_test_question, parent, false);
    return new QuestionViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(
      QuestionViewHolder holder,
      int position
  ) {
    this.bindItem(holder, position);
  }

  private void bindItem(
      QuestionViewHolder holder,
      int position
  ) {
    ChoiceOption q = (ChoiceOption) items.get(position);
    // getIndex holds a string resource id, which is resolved through the adapter's context.
    holder.questionText.setText(context.getString(q.getIndex()));
    // The checkbox is set from the model on every bind, so a recycled row never keeps another
    // item's state.
    holder.answerCheckBox.setChecked(q.getSelected());
  }

  public interface OnItemClickListener {

    void onItemClick(
        View view,
        int position
    );
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }
}
