/*
 * Computes a deposit amount from a chosen category and one or two load values typed by the user,
 * and shows it in labels and a toast. The spinner listener stores the category in catno and checks
 * the first radio button, whose listener sets mod and shows the right input fields. The Calculate
 * button, or Enter in either field, runs calcSecurity, which parses the loads, checks them, prices
 * each load from the s and r tables and stores the results in secmt. A banner ad is hidden while
 * inputs are being edited and reloaded after each calculation; an interstitial is shown when the
 * user confirms exit.
 */
package in.caltanor.amardip.securityamountcalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    /**
     * Banner ad view: loaded in onCreate, hidden (GONE) when an input mode is chosen, and reloaded
     * and made visible after each calculation or when exit is cancelled.
     */
    AdView mAdvw;
    /**
     * Interstitial created and loaded once in onCreate, then shown only from the exit
     * confirmation.
     */
    private InterstitialAd mIntrs;

    Spinner catg;
    EditText edtxt1,edtxt2;
    CheckBox opt1,opt2;
    RadioGroup modgrp;
    RadioButton rbcon,rbenh;
    ArrayAdapter<CharSequence> adpcat;
    TextView lbarea,txrslt,txrslt1,txrslt2,txmsg1,txld1,txld2,lbunt1,lbunt2;
    Button calc;
    Toast bctst;
    InputMethodManager imm;

    /**
     * Rounded result per load, indexed by load number; only slots 1 and 2 are used, and
     * calcSecurity zeroes both before each run.
     */
    double[] secmt = new double[3];
    /**
     * Parsed loads: slot 1 from edtxt1, slot 2 from edtxt2 in mode 2 only; the spinner listener
     * resets both when the category changes.
     */
    double[] load = new double[3];

    /**
     * Working values shared across calcSecurity's switch: cons is the rounded consumption,
     * ec1..ec4 are band parts of the consumption charge, ech and fch are the two parts that feed
     * secmt, and ldf is the load factor of the current category.
     */
    double ec,fc,ech,fch,ec1,ec2,ec3,ec4,cons,amount,ldf;
    /**
     * mod is 1 for a single-load calculation, 2 for a from/to pair and 0 when no category is
     * chosen; catno is the selected spinner item id.
     */
    int mod=0,catno=0;
    long bcprs;

    /**
     * Phase label ("1-Ph" or "3-Ph") per load, filled during pricing and used to word the result
     * line.
     */
    String[] phas = new String[3];

    //Rate Table

    double[] s = {0,0,15,25,40,50,50,50,25,45,60,50,50,50,125,30,60,25,30,45,60,75,75,75,40,30,60,45,45};
    /**
     * In calcSecurity the value picked from r is multiplied by cons to give a consumption charge,
     * while the value from s is used as fc, either as is or multiplied by the load; both arrays
     * are read only by index.
     */
    double[] r = {0,58,3.34,4.17,5.46,6.16,7.20,7.05,5.31,6.18,7.25,7.15,7.35,7.38,7.34,3.55,4.55,5.83,6.26,7.10,7.24,7.25,7.33,7.20,5.25,4.98,6.06,4.70,4.70};

    /**
     * Asks before closing; the dialog is not cancelable, so only Yes or No dismiss it.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder bldr = new AlertDialog.Builder(MainActivity.this);
        bldr.setTitle("Confirmation !")
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false);

        bldr.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Shows the interstitial and then finishes the activity in the same click.
                mIntrs.show();
                finish();
            }
        });

        bldr.setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On No, the banner is reloaded and shown again, since choosing a mode may have
                // set it to GONE.
                mAdvw.loadAd(new AdRequest.Builder().build());
                mAdvw.setVisibility(View.VISIBLE);
            }
        });

        AlertDialog alrt = bldr.create();
        alrt.show();
    }

    /**
     * Binds all views, hides the load inputs until a mode is active, starts the ads, fills the
     * spinner from R.array.cate_list, and wires the listeners that keep mod, catno and the result
     * labels in step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        catg=findViewById(R.id.spinCate) ;
        modgrp=findViewById(R.id.modGroup) ;
        txmsg1=findViewById(R.id.lbMsg1) ;
        txld1=findViewById(R.id.lbLoad1) ;
        edtxt1=findViewById(R.id.edtLoad1) ;
        lbunt1=findViewById(R.id.lbUnit1) ;
        txld2=findViewById(R.id.lbLoad2) ;
        edtxt2=findViewById(R.id.edtLoad2) ;
        lbunt2=findViewById(R.id.lbUnit2) ;
        lbarea=findViewById(R.id.txOpt);
        opt1=findViewById(R.id.optCk1);
        opt2=findViewById(R.id.optCk2);
        rbcon=findViewById(R.id.newCon) ;
        rbenh=findViewById(R.id.loadEnh) ;
        txrslt1=findViewById(R.id.msgRslt1) ;
        txrslt2=findViewById(R.id.msgRslt2) ;
        txrslt=findViewById(R.id.lbRslt) ;
        calc=findViewById(R.id.calcSec);

        // Load inputs and the two area options start hidden; they appear only once a category and
        // mode are set.
        edtxt1.setVisibility(View.INVISIBLE);
        txld1.setVisibility(View.INVISIBLE);
        lbunt1.setVisibility(View.INVISIBLE);
        edtxt2.setVisibility(View.INVISIBLE);
        txld2.setVisibility(View.INVISIBLE);
        lbunt2.setVisibility(View.INVISIBLE);
        opt1.setVisibility(View.INVISIBLE);
        opt2.setVisibility(View.INVISIBLE);

        // The Mobile Ads SDK is initialised before the first banner request below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdvw=findViewById(R.id.adView);

        lbarea.setText("");

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdvw.loadAd(adRequest);

        // The interstitial is loaded here so that it can be shown later from onBackPressed.
        mIntrs=new InterstitialAd(this);
        mIntrs.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mIntrs.loadAd(new AdRequest.Builder().build());

        mIntrs.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        // Spinner items come from a string-array resource; their order must match the category
        // numbers used in calcSecurity's switch.
        adpcat= ArrayAdapter.createFromResource(this,R.array.cate_list,android.R.layout.simple_spinner_item);
        adpcat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        catg.setAdapter(adpcat);

        // Category change: clears old loads and results, stores catno and, for a real category,
        // drives the mode radio buttons and area options.
        catg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View vw, int posn, long slno) {

                load[1]=0;load[2]=0;
                // Clearing the group first means the following setChecked(true) always raises a
                // change event, so the rbcon listener re-runs mod=1 even if rbcon was already
                // checked.
                modgrp.clearCheck();

                        // With ArrayAdapter the item id equals the position, so catno is the list
                        // index and 0 stands for no category selected.
                        catno=(int)slno;
                        if(slno>0){
                            rbcon.setChecked(true);
                            // Only categories 3 and 8 use the two area options; opt1 is
                            // pre-checked, and calcSecurity reads opt1.isChecked() to choose
                            // between two rate pairs.
                            if(catno==3){
                                opt1.setChecked(true);
                                lbarea.setText("Area : ");
                                opt2.setText("Rural Area");
                                opt1.setText("Urban Area      ");
                                opt1.setVisibility(View.VISIBLE);
                                opt2.setVisibility(View.VISIBLE);
                            }
                            else if(catno==8){
                                opt1.setChecked(true);
                                lbarea.setText("Area : ");
                                opt2.setText("Panchayat Area");
                                opt1.setText("Municipal Area");
                                opt1.setVisibility(View.VISIBLE);
                                opt2.setVisibility(View.VISIBLE);
                            }
                            else{
                                lbarea.setText("");
                                opt1.setText("");
                                opt2.setText("");
                                opt1.setVisibility(View.INVISIBLE);
                                opt2.setVisibility(View.INVISIBLE);
                            }
                        }

                else {
                            // Item 0 leaves catno at 0 and hides every load input.
                            ldf=0;
                            txmsg1.setText("");
                            edtxt1.setVisibility(View.INVISIBLE);
                            txld1.setVisibility(View.INVISIBLE);
                            lbunt1.setVisibility(View.INVISIBLE);
                            edtxt2.setVisibility(View.INVISIBLE);
                            txld2.setVisibility(View.INVISIBLE);
                            lbunt2.setVisibility(View.INVISIBLE);
                        }
                txrslt.setText("");
                txrslt1.setText("");
                txrslt2.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                txrslt.setText("");
                txrslt1.setText("");
                txrslt2.setText("");
                Toast.makeText(MainActivity.this, "Already selected", Toast.LENGTH_SHORT).show();
            }

        });

        // Enter on ACTION_DOWN runs the same path as the Calculate button; returning true consumes
        // that key-down, while other keys and key-up events fall through with false.
        edtxt1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View vw, int keycd, KeyEvent evt) {
                    if (evt.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keycd) {
                            case KeyEvent.KEYCODE_ENTER:
                                if(catg.getSelectedItemId()>0) {
                                    calcSecurity();
                                    imm.hideSoftInputFromWindow(vw.getWindowToken(), 0);
                                }
                                else{
                                    Toast.makeText(MainActivity.this, "Category Not Selected", Toast.LENGTH_SHORT).show();
                                    txrslt.setText("");
                                    txrslt1.setText("");
                                    txrslt2.setText("");
                                }
                                // imm is assigned inside calcSecurity, so it is already set by the
                                // time hideSoftInputFromWindow runs just after that call.
                                return true;
                            default:
                                break;
                        }
                    }
                    return false;
                }
        });

        edtxt2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View vw, int keycd, KeyEvent evt) {
                if (evt.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keycd) {
                        case KeyEvent.KEYCODE_ENTER:
                            if(catg.getSelectedItemId()>0) {
                                calcSecurity();
                                imm.hideSoftInputFromWindow(vw.getWindowToken(), 0);
                            }
                            else{
                                Toast.makeText(MainActivity.this, "Category Not Selected", Toast.LENGTH_SHORT).show();
                                txrslt.setText("");
                                txrslt1.setText("");
                                txrslt2.setText("");
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });


        // opt1 and opt2 behave as a pair with exactly one checked: checking one unchecks the
        // other, and unchecking the only checked one checks it again.
        opt1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btnVw, boolean isChkd) {
                if(isChkd){
                    opt2.setChecked(false);
                    if(catg.getSelectedItemId()==0){
                        Toast.makeText(MainActivity.this, "Category Not Selected", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(!opt1.isChecked() && !opt2.isChecked()){opt1.setChecked(true);}
                txrslt.setText("");
                txrslt1.setText("");
                txrslt2.setText("");
            }
        });

        opt2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btnVw, boolean isChkd) {
                if(isChkd){
                    opt1.setChecked(false);
                    if(catg.getSelectedItemId()==0){
                        Toast.makeText(MainActivity.this, "Category Not Selected", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(!opt1.isChecked() && !opt2.isChecked()){opt2.setChecked(true);}
                txrslt.setText("");
                txrslt1.setText("");
                txrslt2.setText("");
            }
        });

        // Single-load mode: sets mod=1 and shows only the first input; if no category is set it
        // falls back to mod=0, hides inputs and reselects the current spinner item.
        rbcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btnVw, boolean isChkd) {
                if(isChkd){

                    // catno is set by the spinner listener before it checks rbcon, so this test
                    // sees the new category.
                    if(catno>0){
                        mod=1;
                        txmsg1.setText("Please Enter ");
                        txld1.setText("Contracted Load :");
                        edtxt1.setVisibility(View.VISIBLE);
                        txld1.setVisibility(View.VISIBLE);
                        lbunt1.setVisibility(View.VISIBLE);
                        edtxt2.setVisibility(View.INVISIBLE);
                        txld2.setVisibility(View.INVISIBLE);
                        lbunt2.setVisibility(View.INVISIBLE);
                        mAdvw.setVisibility(View.GONE);
                    }
                    else{
                        mod=0;
                        txmsg1.setText("");
                        edtxt1.setVisibility(View.INVISIBLE);
                        txld1.setVisibility(View.INVISIBLE);
                        lbunt1.setVisibility(View.INVISIBLE);
                        edtxt2.setVisibility(View.INVISIBLE);
                        txld2.setVisibility(View.INVISIBLE);
                        lbunt2.setVisibility(View.INVISIBLE);
                        catg.setSelection(catno);
                        Toast.makeText(MainActivity.this, "Category Not Selected",Toast.LENGTH_SHORT).show();
                    }
                }

                txrslt.setText("");
                txrslt1.setText("");
                txrslt2.setText("");
            }
        });

        // From/to mode: sets mod=2 and shows both inputs, so calcSecurity prices two loads and
        // reports the difference.
        rbenh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btnVw, boolean isChkd) {
                if(isChkd){

                    if(catno>0){
                        mod=2;
                        txld1.setText("From :");
                        txmsg1.setText("Contracted Load ");
                        edtxt1.setVisibility(View.VISIBLE);
                        txld1.setVisibility(View.VISIBLE);
                        lbunt1.setVisibility(View.VISIBLE);
                        edtxt2.setVisibility(View.VISIBLE);
                        txld2.setVisibility(View.VISIBLE);
                        lbunt2.setVisibility(View.VISIBLE);
                        mAdvw.setVisibility(View.GONE);
                    }
                    else{
                        mod=0;
                        txmsg1.setText("");
                        edtxt1.setVisibility(View.INVISIBLE);
                        txld1.setVisibility(View.INVISIBLE);
                        lbunt1.setVisibility(View.INVISIBLE);
                        edtxt2.setVisibility(View.INVISIBLE);
                        txld2.setVisibility(View.INVISIBLE);
                        lbunt2.setVisibility(View.INVISIBLE);
                        catg.setSelection(catno);
                        Toast.makeText(MainActivity.this, "Category Not Selected",Toast.LENGTH_SHORT).show();
                    }

                }

                txrslt.setText("");
                txrslt1.setText("");
                txrslt2.setText("");
            }
        });


        // Calculation runs only with a category selected; otherwise the result labels are cleared
        // and a toast is shown.
        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vw) {
                if(catg.getSelectedItemId()>0){
                    calcSecurity();
                    imm.hideSoftInputFromWindow(vw.getWindowToken(), 0);
                    }

                    else {
                        Toast.makeText(MainActivity.this, "Category Not Selected",Toast.LENGTH_SHORT).show();
                        txrslt.setText("");
                        txrslt1.setText("");
                        txrslt2.setText("");

                    }
            }
        });



    }



    // User defined Methods


    private void calcSecurity() {
        // ldck1 and ldck2 mark whether load 1 and load 2 passed validation; ldck3 starts at 1 and
        // drops to 0 when a category rejects the first load as too small.
        int ldck1,ldck2,ldck3;


        ldck1=0;ldck2=0;ldck3=1;
        ec1=0;
        ec2=0;
        ec3=0;
        ec4=0;
        amount=0;
        // The input method service is fetched here; the key and click handlers use imm right after
        // this method returns.
        imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        secmt[1]=0;secmt[2]=0;


        // Text that does not parse, including an empty field, gives load 0 and clears the field,
        // which later fails the ldck1 check.
        try {
            load[1]=Double.parseDouble(""+edtxt1.getText());
        }catch (Exception ex){
            load[1]=0;
            edtxt1.setText("");
        }

        // In mode 1 the second load is forced to 0 so a stale value from an earlier mode 2 run is
        // not used.
        if(mod==1){load[2]=0;}
        else if(mod==2){
            try {
                load[2]=Double.parseDouble(""+edtxt2.getText());
            }catch (Exception ex){
                load[2]=0;
                edtxt2.setText("");}}

        // The parsed value is written back, so "2" shows as "2.0"; load 1 passes only if it is
        // above 0 and at most 5000.1.
        if(load[1]>0){
            edtxt1.setText(""+load[1]);
            if(load[1]<=5000.1){ldck1=1;}}

        // Load 2 passes only if load 1 passed, and it must be at most 5000.1 and strictly above
        // load 1; for example 5 to 3 fails here.
        if(load[2]>0 && ldck1>0){
            edtxt2.setText(""+load[2]);
            if(load[2]<=5000.1 && load[1]<load[2]){ldck2=1;}}

            // Pricing runs only when every load the mode needs has passed; otherwise the else
            // branch below picks a message.
            if((mod==1 && ldck1>0) || (mod==2 && ldck2>0)){

                // The loop runs once in mode 1 and twice in mode 2, pricing load[m] into secmt[m]
                // with the same category rules.
                for(int m=1;m<=mod;m++){
                    switch (catno){
                        case 1:
                            ldf=0.3;
                            // Consumption is load × ldf × 720, rounded; for load 1 in category 1,
                            // 1×0.3×720 = 216.
                            cons=Math.round(load[m]*ldf*30*24);
                            if(load[m]>0 && load[m]<=3){

                                // < 50
                                if(cons>=0 && cons<=50){
                                    ec1=cons*r[3];
                                    fc=s[3];
                                }// <=150
                                else if(cons>=51 && cons<=150){
                                    ec1=50*r[3];
                                    ec2=(cons-50)*r[4];
                                    fc=s[4];}
//<=300
                                else if(cons>=151 && cons<=300){
                                    // Worked case for cons=216: 50×4.17 + 100×5.46 + 66×6.16 =
                                    // 208.5 + 546 + 406.56 = 1161.06 as ech, with fc = s[5] = 50.
                                    ec1=50*r[3];
                                    ec2=100*r[4];
                                    ec3=(cons-150)*r[5];
                                    fc=s[5];}
// >300
                                else if(cons>300){
                                    ec1=50*r[3];
                                    ec2=100*r[4];
                                    ec3=150*r[5];
                                    ec4=(cons-300)*r[6];
                                    fc=s[6];}

                                // In the slab branch the fixed part is flat (fch=fc); in the
                                // branch for loads above 3, fc is multiplied by the load.
                                fch=fc;
                                phas[m]="1-Ph";
                                ech=ec1+ec2+ec3+ec4;
                            }
                            else if(load[m]>3 && load[m]<=5000){
                                // Above 3 units of load, one rate r[7] applies to all consumption
                                // and the phase is 3-Ph.
                                ec=r[7]*cons;
                                fc=s[7];
                                fch=fc*load[m];
                                phas[m]="3-Ph";
                                ech=ec;
                            }
                            break;
                        case 2:
                            ldf=0.5;
                            cons=Math.round(load[m]*ldf*30*24);

// Load up to 3 kW
                            if(load[m]>0 && load[m]<=3){

                                // <= 150
                                if(cons>=0 && cons<=150){
                                    ec1=cons*r[9];
                                    fc=s[9];
                                }
                                else if(cons>150){
                                    ec1=150*r[9];
                                    ec2=(cons-150)*r[10];
                                    fc=s[10];}

                                fch=fc;
                                phas[m]="1-Ph";
                                ech=ec1+ec2;
                            }

// Load > 3 kW
                            else if(load[m]>3 && load[m]<=5000){
                                ec=r[12]*cons;
                                fc=s[12];
                                fch=fc*load[m];
                                phas[m]="3-Ph";
                                ech=ec;
                            }
                            break;
                        case 3:
                            ldf=0.5;
                            cons=Math.round(load[m]*ldf*30*24);
                            // Category 3 has four load bands with bounds 3.73, 14.92 and 74.6; in
                            // the lowest band the phase still switches to 3-Ph above 3.
                            if(load[m]>0 && load[m]<=3.73){
                                // opt1 is labelled "Urban Area" for this category and selects
                                // r[18]/s[18]; opt2 selects r[17]/s[17].
                                if(opt1.isChecked()){

                                    ec=r[18]*cons;
                                    fc=s[18];}
                                else{
                                    ec=r[17]*cons;
                                    fc=s[17];}
                                fch=fc*load[m];
                                ech=ec;
                                if(load[m]<=3){phas[m]="1-Ph";}else{phas[m]="3-Ph";}
                            }
                            else if(load[m]>3.73 && load[m]<=14.92){
                                ec=r[19]*cons;
                                fc=s[19];
                                fch=fc*load[m];
                                phas[m]="3-Ph";
                                ech=ec;
                            }

                            else if(load[m]>14.92 && load[m]<=74.6){
                                ec=r[20]*cons;
                                fc=s[20];
                                fch=fc*load[m];
                                phas[m]="3-Ph";
                                ech=ec;
                            }
                            else if(load[m]>74.6 && load[m]<=5000){
                                ec=r[21]*cons;
                                fc=s[21];
                                fch=fc*load[m];
                                phas[m]="3-Ph";
                                ech=ec;
                            }
                            break;

                        case 4:
                            ldf=0.5;
                            cons=Math.round(load[m]*ldf*30*24);
                            if(load[m]>3 && load[m]<=5000){
                                ec=r[22]*cons;
                                fc=s[22];
                                fch=fc*load[m];
                                phas[m]="3-Ph";
                                ech=ec;
                            }
                            else if(load[m]<=3){fch=0;ech=0;if(m==1){ldck3=0;}}
                            break;
                        case 5:
                            ldf=0.5;
                            cons=Math.round(load[m]*ldf*30*24);
                            if(load[m]>3 && load[m]<=5000){
                                ec=r[14]*cons;
                                fc=s[14];
                                fch=fc*load[m];
                                phas[m]="3-Ph";
                                ech=ec;
                            }
                            else if(load[m]<=3){fch=0;ech=0;if(m==1){ldck3=0;}}
                            break;

                        case 6:
                            ldf=0.5;
                            cons=Math.round(load[m]*ldf*30*24);
                            if(load[m]>0 && load[m]<=3.73) {
                                ec = r[15] * cons;
                                fc = s[15];
                                fch=fc*load[m];
                                ech=ec;
                                if(load[m]<=3){phas[m]="1-Ph";}else{phas[m]="3-Ph";}
                            }
                            else if(load[m]>3.73 && load[m]<=5000){
                                ec=r[16]*cons;
                                fc=s[16];
                                fch=fc*load[m];
                                phas[m]="3-Ph";
                                ech=ec;
                            }
                            break;
                        case 7:
                            ldf=0.5;
                            cons=Math.round(load[m]*ldf*30*24);
                            // Category 7 needs at least 0.5; a smaller first load is rejected the
                            // same way through ldck3.
                            if(load[m]>=0.5 && load[m]<=5000){
                                ec=r[24]*cons;
                                fc=s[24];
                                fch=fc*load[m];
                                ech=ec;
                                if(load[m]<=3){phas[m]="1-Ph";}else{phas[m]="3-Ph";}
                            }
                            else if(load[m]<0.5){fch=0;ech=0;if(m==1){ldck3=0;}}
                            break;
                        case 8:
                            ldf=0.4;
                            cons=Math.round(load[m]*ldf*30*24);
                            // opt1, labelled "Municipal Area" for category 8, picks r[26]/s[26];
                            // otherwise r[25]/s[25] is used.
                            if(load[m]>0 && load[m]<=5000){
                                if(opt1.isChecked()){
                                    ec=r[26]*cons;
                                    fc=s[26];}
                                else{     ec=r[25]*cons;
                                    fc=s[25];}
                                fch=fc*load[m];
                                ech=ec;
                                if(load[m]<=3){phas[m]="1-Ph";}else{phas[m]="3-Ph";}
                            }
                            break;

                        default:
                            fch=0;ech=0;
                            break;
                    }
                    // Result is round(2.5 × (ech + fch) × 0.3); for the category 1 example, 2.5 ×
                    // 1211.06 × 0.3 = 908.295, which gives 908.
                    secmt[m]=Math.round(2.5*(ech+fch)*0.3);
                }

                // A zero first result means the load was rejected by its category, so no amount is
                // shown.
                if(secmt[1]>0){

                    // In mode 2 the amount is the difference; for example, category 6 from 2 to 4
                    // gives round(2.5×(2556+60)×0.3)=1962 and round(2.5×(6552+240)×0.3)=5094, so
                    // the amount is 3132.
                    if(mod==1){amount=secmt[1];}
                    else if(mod==2){amount=secmt[2]-secmt[1];}

                    // amount is whole rupees and prints with two decimals, as "908.00".
                    txrslt.setText("Security Amount = Rs. "+String.format("%.2f",amount));
                    // cons still holds the value from the last loop pass, which in mode 1 is load
                    // 1.
                    if(mod==1){txrslt1.setText("*  Consumption/ month = "+(int)(cons)+" unit");
                        txrslt2.setText("for "+phas[1]+"ase connection.");
                    }
                    else if(mod==2){

                        // Increases of 10 or more show two decimals and smaller ones show three,
                        // so 2 to 4 prints 2.000 KW.
                        if((load[2]-load[1])>=10){txrslt1.setText("*  Load Enhancement = "+String.format("%.2f",load[2]-load[1])+" KW");}
                        else{txrslt1.setText("*  Load Enhancement = "+String.format("%.3f",load[2]-load[1])+" KW");}

                        // If the phase changed between the two loads, as in 2 (1-Ph) to 4 (3-Ph),
                        // both phases are printed.
                        if(phas[1].equals(phas[2])){
                            txrslt2.setText("for "+phas[2]+"ase connection.");
                        }else{
                            txrslt2.setText("for change in Phase : "+phas[1]+" to "+phas[2]+".");
                        }
                    }

                    Toast.makeText(MainActivity.this,"Security Amount = Rs. "+String.format("%.2f",amount),Toast.LENGTH_LONG).show();}
                else{
                    Toast.makeText(MainActivity.this,"Sorry ! Unable to Calculate",Toast.LENGTH_SHORT).show();
                    txrslt.setText("");
                    // Only a first load rejected by categories 4, 5 or 7 gets a specific reason
                    // here; other zero results show just the toast.
                    if(ldck3==0){txrslt2.setText("Contracted Load "+load[1]+" KW not accepted !");}
                }

            }

            else{
                // Load 1 passed but load 2 did not: the message separates a blank field, a value
                // over 5000 and any other failure such as load 2 not above load 1.
                if(ldck1>0 && ldck2==0){
                    if(edtxt2.getText().length()==0){txrslt2.setText("Contracted Load_2 should not be blank !");}
                    else if(load[2]>5000){txrslt2.setText("Contracted Load "+load[2]+" KW not accepted !");}else{txrslt2.setText("");}
                    Toast.makeText(MainActivity.this,"Contr.Load_2 is not appropriate",Toast.LENGTH_SHORT).show();}

                else if(ldck1==0 && ldck2>0){
                    if(edtxt1.getText().length()==0){txrslt2.setText("Contracted Load_1 should not be blank !");}
                    else if(load[2]>5000){txrslt2.setText("Contracted Load "+load[2]+" KW not accepted !");}else{txrslt2.setText("");}
                    Toast.makeText(MainActivity.this,"Contr.Load_1 is not appropriate",Toast.LENGTH_SHORT).show();}

                else if(mod==2){if(edtxt1.getText().length()==0 && edtxt2.getText().length()==0){txrslt2.setText("Contracted Loads should no be blank !");}
                else if(load[1]>5000 || load[2]>5000){txrslt2.setText("Contr.Load should be less than 5000 KW !");}else{txrslt2.setText("");}
                    // Mode 2 with load 1 failing: both blank, either over 5000, or a generic
                    // failure with an empty label.
                    Toast.makeText(MainActivity.this,"Contr. Loads are not appropriate",Toast.LENGTH_SHORT).show();}

                else {
                    // Mode 1 with load 1 failing: blank, over 5000, or otherwise not accepted
                    // (such as zero or unparsable input that was cleared).
                    Toast.makeText(MainActivity.this,"Contr. Load is not appropriate",Toast.LENGTH_SHORT).show();
                    if(edtxt1.getText().length()==0){txrslt2.setText("Contracted Load should not be blank !");}
                    else if(load[1]>5000){txrslt2.setText("Contracted Load "+load[1]+" KW not accepted !");}else{txrslt2.setText("");}
                }
                txrslt.setText("");
                txrslt1.setText("");
            }

        // The banner is reloaded and shown after every run, whether or not a result was shown.
        mAdvw.loadAd(new AdRequest.Builder().build());
        mAdvw.setVisibility(View.VISIBLE);

    }

}
