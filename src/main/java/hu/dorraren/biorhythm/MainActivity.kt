/*
 * Hosts the main screen: a navigation drawer with birthday, go-to-date, share, dark-mode and moon
 * controls, plus a person spinner with add and delete icons. Each user action is forwarded to the
 * shared BioViewModel, and LiveData observers write its state back into the views, so the activity
 * keeps no chart state of its own. onCreate must inflate the binding and read preferences before
 * setupPrefs, which restores the saved birthday, shows a first-run or update dialog, and uses the
 * run count to decide on ads and a review prompt. Two top-level helpers build and read a
 * single-field text input dialog.
 */
package hu.dorraren.biorhythm

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.media.SoundPool
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import com.google.android.gms.tasks.Task
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import hu.dorraren.biorhythm.databinding.ActivityMainBinding
import hu.dorraren.biorhythm.model.Person
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone

/**
 * Shows the dialog first, because findViewById and getButton only find views once the dialog is
 * shown. It then wires the TextInputLayout so the positive button is enabled only for non-blank
 * text within maxChars, where 0 means no limit. For example, with maxChars 15, a 16-character name
 * disables the button and the counter shows 16/15.
 */
fun MaterialAlertDialogBuilder.showInput(layout: Int, tilId: Int, maxChars: Int = 0, prefilled: String = ""): Dialog = 
	setView(layout).show().apply {
		// If the layout has no view with tilId, the dialog is returned shown but without the
		// counter or the button rule.
		val til = findViewById<TextInputLayout>(tilId) ?: return@apply
			
		if (maxChars > 0) {
			til.counterMaxLength = maxChars
			til.isCounterEnabled = true
		}
		
		til.editText?.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {}
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Runs on every edit. "  " gives false because it is blank, and "Anna" gives true
				// when maxChars is 0 or at least 4.
				getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = (!s.isNullOrBlank()) 
					&& ( 
						(maxChars ==0) || (s.length <= maxChars)
					)
			}
		})
					
		// Appended after the listener is attached, so the rule above runs on the prefilled text.
		// The next line then sets the start state explicitly, which leaves an empty prefill with
		// OK disabled.
		til.editText?.append(prefilled)
		getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = prefilled.isNotBlank()
	}

/**
 * Reads the text typed into the input created by showInput. It returns "" when the layout or its
 * EditText is missing, and the cast throws if the dialog is not an appcompat AlertDialog.
 */
fun DialogInterface.inputText(tilId: Int) : String =
	(this as AlertDialog)
		.findViewById<TextInputLayout?>(tilId)
		?.editText
		?.text
		?.toString()
		?: ""

class MainActivity : AppCompatActivity() {

    /**
     * Sound ID returned by SoundPool.load. It stays 0 when step.ogg can't be opened.
     */
    private var stepSound: Int = 0
    /**
     * A builder left at its defaults allows one playing stream at a time.
     */
    private val soundPool = SoundPool.Builder().build()
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    /**
     * Scoped to this activity, so the same instance survives recreation, such as the one triggered
     * by a night-mode change.
     */
    private val bioViewModel by viewModels<BioViewModel>()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var greetView: TextView
    private lateinit var prefs: SharedPreferences

    /**
     * The binding has to exist before the header TextView is looked up and before setContentView.
     * Navigation setup needs the content view, and the dialogs in setupPrefs need prefs and
     * firebaseAnalytics, so the order of these calls matters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics
        binding = ActivityMainBinding.inflate(layoutInflater)
        greetView = binding.navView.getHeaderView(0).findViewById(R.id.greetTextView)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)

        setContentView(binding.root)
        setupLayout()
        setupPrefs()
        setupAudio()
        setupObservers()
        setupClickListeners()
    }


    /**
     * Resets the view model's current day each time the activity becomes visible, so a screen left
     * open overnight moves to the new date.
     */
    override fun onStart() {
        super.onStart()
        val today = LocalDate.now()
        bioViewModel.setCurrentDay(today)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    /**
     * The analytics event name carries the run number, for example U_3. runNr is incremented only
     * in the first branch, when runNr is 1 or no birthday is saved.
     */
    private fun setupPrefs() {
        firebaseAnalytics.logEvent("U_${bioViewModel.runNr}", null)

        val savedBirthDay = prefs.getString(Consts.PREF_BIRTHDAY, "")
        if (savedBirthDay != "" && savedBirthDay != null) {
            setBirthDay(savedBirthDay)
        }

        // On a first run or with no saved birthday, the welcome dialog appears. It also marks the
        // update notice as seen, so new users never get it.
        if (bioViewModel.runNr == 1 || savedBirthDay == "") {
            bioViewModel.incrementRunNr()
            val builder = MaterialAlertDialogBuilder(this)
                .setTitle(resources.getString(R.string.app_name))
                .setMessage(resources.getString(R.string.welcome))
                .setPositiveButton(getString(R.string.got_it)) { dialog, _ ->
                    dialog.cancel()
                    // With no birthday saved, the non-cancelable picker is opened, which keeps the
                    // user in the picker until a date is chosen.
                    if (savedBirthDay == "") {
                        showBirthDatePicker(false)
                    } else {
                        setBirthDay(savedBirthDay!!)
                    }
                }
            // Not cancelable, so the dialog can only be closed through its button.
            builder.setCancelable(false)
            builder.show()
            prefs.edit().putBoolean(Consts.PREF_UPDATE_ONE, true).apply()
        } else {
            // Users with a saved birthday see the update notice once. The flag is written only
            // when they press its button.
            if (!prefs.getBoolean(Consts.PREF_UPDATE_ONE, false)) {
                val updateBuilder = MaterialAlertDialogBuilder(this)
                    .setTitle(resources.getString(R.string.updated))
                    .setMessage(resources.getString(R.string.update_1))
                    .setPositiveButton(getString(R.string.got_it)) { dialog, _ ->
                        dialog.cancel()
                        prefs.edit().putBoolean(Consts.PREF_UPDATE_ONE, true).apply()
                    }
                updateBuilder.setCancelable(false)
                updateBuilder.show()
            }
        }
        checkAd()
        checkRate()
    }

    /**
     * Asks for an in-app review only after more than 10 runs, and only until the flag is set.
     */
    private fun checkRate() {
        if (!prefs.getBoolean(Consts.PREF_RATED, false)
            && bioViewModel.runNr > 10
        ) {
            val manager = ReviewManagerFactory.create(this)
            val rateRequest = manager.requestReviewFlow()
            rateRequest.addOnCompleteListener { task: Task<ReviewInfo?> ->
                if (task.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo = task.result
                    if (reviewInfo != null) {
                        val flow: Task<Void?> = manager.launchReviewFlow(this, reviewInfo)
                        // The flag is set once the review flow completes, whether or not a review
                        // was left, so the prompt is not requested again.
                        flow.addOnCompleteListener {
                            prefs.edit()
                                .putBoolean(Consts.PREF_RATED, true)
                                .apply()
                        }

                    }

                }
            }
        }
    }

    private fun checkAd() {
        // This literal is the same text as Consts.PREF_ADREMOVED.
        val isPremium: Boolean = prefs.getBoolean("hu.dorraren.biorhythm.add_removed", false)
        // Ads turn on from the fifth run onward for users without the flag.
        if (bioViewModel.runNr > 4 && !isPremium) {
            bioViewModel.showAds(true)
        }
    }

    /**
     * Preselects the stored birthday, or today when none is set. When cancelable is false, the
     * picker cannot be dismissed and Cancel reopens it.
     */
    private fun showBirthDatePicker(cancelable: Boolean) {
        val stored = bioViewModel.birthDay.value ?: LocalDate.now()
        val zoneId = TimeZone.getDefault().toZoneId()

        // The picker's selection is read as UTC milliseconds. For example, a stored 2000-01-15 in
        // a UTC+1 zone becomes 2000-01-16T00:00+01:00, which is 2000-01-15T23:00Z.
        val selectionDateBugfix = stored.plusDays(1).atStartOfDay(zoneId)
        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(getString(R.string.birthday))
                .setSelection(selectionDateBugfix.toInstant().toEpochMilli())
                .build()
        datePicker.isCancelable = cancelable
        datePicker.addOnPositiveButtonClickListener {
            // The picker returns UTC-midnight milliseconds, converted here with the system zone.
            // In a UTC+1 zone, 2000-01-15T00:00Z is 01:00 local time on the 15th, giving
            // 2000-01-15.
            val picked = Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate()
            setBirthDay(picked)
            // The event name is S_, the run number and the compact date, for example S_3_20000115.
            val type = "S_${bioViewModel.runNr}_${stripDate(picked)}"
            firebaseAnalytics.logEvent(type, null)
        }
        if (!cancelable) {
            datePicker.addOnNegativeButtonClickListener {
                Toast.makeText(
                    this,
                    getString(R.string.please_select_your_birthday),
                    Toast.LENGTH_SHORT
                ).show()
                // Reopens a fresh non-cancelable picker, so leaving without a birthday keeps
                // bringing it back.
                showBirthDatePicker(false)
            }
        }

        datePicker.show(supportFragmentManager, "datePicker")

    }


    /**
     * Opens with no preselection and only passes the picked date to the view model.
     */
    private fun showGoDatePicker() {
        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(getString(R.string.go_to_date))
                .build()

        datePicker.addOnPositiveButtonClickListener {
            val picked = Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate()
            goToDate(picked)
        }
        datePicker.show(supportFragmentManager, "datePicker")

    }


    private fun goToDate(d: LocalDate) {
        bioViewModel.updateDate(d)
    }

    /**
     * Expects the ISO yyyy-MM-dd form that LocalDate.toString writes. Any other text makes
     * LocalDate.parse throw.
     */
    private fun setBirthDay(birthDay: String) {
        val localDate = LocalDate.parse(birthDay)
        setBirthDay(localDate)
    }

    private fun setBirthDay(birthDayDate: LocalDate) {
        bioViewModel.setBirthDay(birthDayDate)
    }

    private fun setupLayout() {
        setSupportActionBar(binding.appBarMain.toolbar)

        val drawerLayout: DrawerLayout = binding.drawerLayout
        val navView: NavigationView = binding.navView
        val navController = findNavController(R.id.nav_host_fragment_content_main)

        // These three destinations count as top level, so the toolbar shows the drawer toggle on
        // them instead of an up arrow.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow
            )
        )
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        binding.copyright.text = getString(R.string.drawerfooter, getString(R.string.versionName))

        // Spinner positions match indices in the persons list passed to setNamesSpinner, so the
        // position is also the person index.
        binding.personSpinner.onItemSelectedListener = SpinnerSelector(bioViewModel)
    }

    /**
     * Replaces the adapter on every persons update. The spinner then gets its selection back from
     * the selectedPerson observer.
     */
    private fun setNamesSpinner(persons: List<Person>) {
        val names = persons.map { it.name }.toTypedArray()
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, names)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.personSpinner.adapter = adapter
    }

    /**
     * A missing or unreadable asset is ignored, which leaves stepSound at 0.
     */
    private fun setupAudio() {
        @Suppress("TooGenericExceptionCaught")
        try {
            val afd = assets.openFd("step.ogg")
            stepSound = soundPool.load(afd, 1)
        } catch (_: IOException) {
        }
    }

    private fun setupObservers() {
        bioViewModel.playClick.observe(this) {
            // The arguments are full left and right volume, priority 1, no loop (0) and normal
            // rate (1f).
            soundPool.play(stepSound, 1f, 1f, 1, 0, 1f)
        }

        bioViewModel.displayBirthDay.observe(this) {
            val birthdayText: TextView = binding.navView.getHeaderView(0)
                .findViewById(R.id.birthday_text)
            // An empty string means no birthday is set, and the prompt text is shown instead.
            if (it != "") {
                birthdayText.text = it
            } else {
                birthdayText.text = getString(R.string.please_select_your_birthday)
            }
        }
        // LiveData delivers only once the activity is started, after setupClickListeners has run.
        // If this changes the switch state, the switch's change listener runs as well.
        bioViewModel.darkMode.observe(this) {
            binding.darkmodeswitch.isChecked = it
        }
        bioViewModel.showMoon.observe(this) {
            binding.moonswitch.isChecked = it
        }

        bioViewModel.persons.observe(this) {
            setNamesSpinner(it)
        }

        bioViewModel.greeting.observe(this) {
            greetView.text = it
        }

        // Index 0 cannot be deleted. For it, the delete icon is disabled and tinted with
        // colorOutline; any other index enables it with colorOnSurfaceVariant.
        bioViewModel.selectedPerson.observe(this) {
            binding.personSpinner.setSelection(it)
            val typedValue = TypedValue()
            if (it != 0) {
                binding.deleteicon.isEnabled = true
                theme.resolveAttribute(
                    com.google.android.material.R.attr.colorOnSurfaceVariant,
                    typedValue,
                    true
                )
                binding.deleteicon.setColorFilter(typedValue.data)
            } else {
                binding.deleteicon.isEnabled = false
                theme.resolveAttribute(
                    com.google.android.material.R.attr.colorOutline,
                    typedValue,
                    true
                )
                binding.deleteicon.setColorFilter(typedValue.data)
            }

        }
    }

    private fun setupClickListeners() {
        // Each menu handler returns true to consume the click, and most of them close the drawer.
        binding.navView.menu.findItem(R.id.birthday_button).setOnMenuItemClickListener {
            showBirthDatePicker(true)
            binding.drawerLayout.closeDrawers()
            true
        }
        binding.navView.menu.findItem(R.id.godate_button).setOnMenuItemClickListener {
            showGoDatePicker()
            binding.drawerLayout.closeDrawers()
            true
        }
        binding.darkmodeswitch.setOnCheckedChangeListener { _, isChecked ->
            setDarkmode(isChecked)
            binding.drawerLayout.closeDrawers()
        }
        binding.moonswitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            bioViewModel.showMoon(isChecked)
            binding.drawerLayout.closeDrawers()
        }
        binding.navView.menu.findItem(R.id.share_button).setOnMenuItemClickListener {
            try {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                share.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=hu.dorraren.biorhythm"
                )
                // Failures starting the chooser are swallowed, and the menu item still reports the
                // click as handled.
                startActivity(Intent.createChooser(share, null))
            } catch (_: Exception) {
            }
            true
        }
        binding.addicon.setOnClickListener {
            addPerson()
        }
        // Asks for confirmation first, naming the currently selected person, before deleteSelected
        // runs.
        binding.deleteicon.setOnClickListener {
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.areyous))
                .setMessage(getString(R.string.delete_persom, bioViewModel.name.value))
                .setPositiveButton("OK") { _, _ ->
                    bioViewModel.deleteSelected()
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                }
                .show()
        }

    }

    /**
     * Applies the night mode app-wide through AppCompatDelegate, which recreates started
     * activities when the mode changes, and then stores the choice through the view model.
     */
    private fun setDarkmode(darkmode: Boolean) {

        when (darkmode) {
            true -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            false -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        bioViewModel.setDarkMode(darkmode)
    }


    /**
     * Adding a person takes two steps: a name dialog, where OK is enabled only for 1 to 15
     * non-blank characters, then a birthday picker. Dismissing either step adds nothing.
     */
    private fun addPerson() {
        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.add_person)
            .setPositiveButton(R.string.proceed) { di, _ ->
                showNewDatePicker(di.inputText(R.id.name_input_layout))
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
        builder.showInput(R.layout.name_input_dialog, R.id.name_input_layout, 15)


    }

    /**
     * Creates the Person only on a positive pick, using the same UTC-millis-to-local-date
     * conversion as the birthday picker.
     */
    private fun showNewDatePicker(name: String) {

        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(getString(R.string.birthday))
                .build()
        datePicker.addOnPositiveButtonClickListener {
            val date = Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate()
            bioViewModel.addPerson(Person(name, date))
        }
        datePicker.show(supportFragmentManager, "datePicker")
    }

    /**
     * Forwards each spinner selection to the view model. An empty selection is ignored.
     */
    private class SpinnerSelector(val bioViewModel: BioViewModel) : OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            bioViewModel.selectPerson(pos)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
