/*
 * Picks one of two result images from a month chosen in a spinner and a number typed into a text
 * field. Selecting a spinner item stores the month. The submit button reads the text, shows an
 * error toast when it is empty, then passes both numbers to fun. It shows the boy_ drawable when
 * fun returns true and girl_ otherwise. initView must bind the views before onViewCreated attaches
 * its listeners.
 */
package com.torlevo.five.ui.downChild;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;

public class ZDownChildFragment extends BaseFragment {

    private Spinner month;
    private EditText year;
    private Button submit;
    private ImageView result;

    private int month_int;
    private int year_int;

    View currentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited layout resource id here because onCreate runs before onCreateView.
        layout = R.layout.zdownchildreslut;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // The spinner items must be numeric strings; month_int keeps its default 0 until
                // an item is selected.
                month_int = Integer.parseInt(parent.getItemAtPosition(position).toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String s = year.getText().toString();

                // An empty field stops here with a prompt, leaving the result image as it was.
                if (s.equals("")) {

                    Toast.makeText(getActivity(), "请输入年龄", Toast.LENGTH_LONG).show();
                    return;
                }

                year_int = Integer.parseInt(s);

                result.setVisibility(View.VISIBLE);

                // Both numbers are the latest stored values, so changing the spinner after a
                // submit needs another submit to update the picture.
                if (fun(month_int, year_int)) {

                    result.setBackgroundResource(R.drawable.boy_);
                } else {

                    result.setBackgroundResource(R.drawable.girl_);
                }


            }
        });
    }

    /**
     * 返回true 表示 男孩
     */
    public boolean fun(int m, int y) {

        // Adds 49 to y, then adds y - 19 to m, so the answer is the parity of m + y + 30. Example:
        // month 3 and year 25 give y 74, then m 58, which is even, so the result is true.
        boolean flag = true;

        y += 49;
        m += (y - 19);
        flag = (m % 2) == 0 ? true : false;

        return flag;
    }

    @Override
    protected void initView(View view) {
        month = (Spinner) view.findViewById(R.id.month);
        year = (EditText) view.findViewById(R.id.year);
        submit = (Button) view.findViewById(R.id.submit);
        result = (ImageView) view.findViewById(R.id.result);
        // Hidden until the first non-empty submission makes it visible.
        result.setVisibility(View.GONE);
    }
}
