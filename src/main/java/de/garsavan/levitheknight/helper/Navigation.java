/*
 * Maps the currently shown fragment, identified by one of the name constants, to what the back
 * button should do. Fragments report themselves through setSelectedFragment on the shared
 * instance, and doHandleOnBackPressed then uses that stored name and fragment to pick a navigation
 * action. Leaving the start page ends the process, the settings sub-pages and the tutorial return
 * to settings, and the adventure, settings and finish pages return to the start page.
 */
package de.garsavan.levitheknight.helper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import de.garsavan.levitheknight.R;

public class Navigation 
{	
    // Fragmentnamen
    public static final String FRAGMENT_STARTSEITE = "FragmentStartseite";
    public static final String FRAGMENT_INFO = "FragmentInfo";
    public static final String FRAGMENT_EINSTELLUNGEN = "FragmentEinstellungen";
    public static final String FRAGMENT_TUTORIAL = "FragmentTutorial";
    public static final String FRAGMENT_ADVENTURE = "FragmentAdventure";
    public static final String FRAGMENT_FINISH = "FragmentFinish";    
    public static final String FRAGMENT_EINSTELLUNGEN_KONSOLEN_UND_TEXTGROESSEN = "FragmentEinstellungenKonsolenUndTextgroessen";    
    public static final String FRAGMENT_EINSTELLUNGEN_ICON_GROESSEN = "FragmentEinstellungenIconGroessen";        

	private static Navigation instance;
    /**
     * Name and fragment are stored as a pair: the name picks the action and the fragment supplies
     * the NavController that performs it.
     */
    private String selectedFragmentName;
    private Fragment selectedFragment;
	
	public static Navigation getInstance()
	{
		if (instance == null)
			instance = new Navigation();
		
		return instance;
	}
	
	public void setSelectedFragment(String fragment, Fragment selectedFragment)
	{
		 this.selectedFragment = selectedFragment;
		 selectedFragmentName = fragment;
	}
	
	/**
	 * setSelectedFragment must have run first, since the stored name is dereferenced directly. A
	 * name that matches none of the branches leaves the screen unchanged, and FRAGMENT_INFO is
	 * matched but does nothing.
	 */
	public void doHandleOnBackPressed()
	{			
		// System.exit(0) terminates the whole process rather than finishing the activity.
		if (selectedFragmentName.equals(FRAGMENT_STARTSEITE))
			System.exit(0);
        else if (selectedFragmentName.equals(FRAGMENT_ADVENTURE))
        	NavHostFragment.findNavController(selectedFragment).navigate(R.id.action_AdventureFragment_to_StartseiteFragment);
        else if (selectedFragmentName.equals(FRAGMENT_EINSTELLUNGEN))
        	NavHostFragment.findNavController(selectedFragment).navigate(R.id.action_EinstellungenFragment_to_StartseiteFragment);
        else if (selectedFragmentName.equals(FRAGMENT_FINISH))
        	NavHostFragment.findNavController(selectedFragment).navigate(R.id.action_FinishFragment_to_StartseiteFragment);
        else if (selectedFragmentName.equals(FRAGMENT_INFO))
		{
        	// Keine Funktion
		}
        else if (selectedFragmentName.equals(FRAGMENT_TUTORIAL))
        	NavHostFragment.findNavController(selectedFragment).navigate(R.id.action_TutorialFragment_to_EinstellungenFragment);
        else if (selectedFragmentName.equals(FRAGMENT_EINSTELLUNGEN_ICON_GROESSEN))
        	NavHostFragment.findNavController(selectedFragment).navigate(R.id.action_EinstellungenIconFragment_to_EinstellungenFragment);
        else if (selectedFragmentName.equals(FRAGMENT_EINSTELLUNGEN_KONSOLEN_UND_TEXTGROESSEN))
        	NavHostFragment.findNavController(selectedFragment).navigate(R.id.action_EinstellungenHudFragment_to_EinstellungenFragment);
	} 
}
