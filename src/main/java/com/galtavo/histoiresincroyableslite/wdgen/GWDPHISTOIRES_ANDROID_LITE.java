/*
 * Defines the application object for the framework. The constructor registers seven windows under
 * string names, maps project file names to Android drawable and raw resource ids, and stores one
 * named SQL query. A single static instance, ms_Project, is built when the class loads and then
 * configured by the static block. main, called directly or through WDLanceur, initialises that
 * instance and opens FEN_ACCUEIL; during project start-up, initProjet fills the two global
 * variables and makes sure the storage directory and data files exist. The getFEN_* accessors hand
 * out the shared window objects after a check on each.
 */
package com.galtavo.histoiresincroyableslite.wdgen;

import com.galtavo.histoiresincroyableslite.R;

import fr.pcsoft.wdandroid.WDAbstractLanceur;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDSTD.WDAPISys;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineOptionnelle;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

public class GWDPHISTOIRES_ANDROID_LITE extends WDProjet {
   /**
    * One field per window; each is created once in the constructor, and that same instance is both
    * registered with the project and returned by its getter.
    */
   public GWDFFEN_ARTICLE    mWD_FEN_ARTICLE;
   public GWDFFEN_MENUS      mWD_FEN_MENUS;
   public GWDFFEN_REGLAGES   mWD_FEN_REGLAGES;
   public GWDFFEN_SOURCE     mWD_FEN_SOURCE;
   public GWDFFEN_TESTS      mWD_FEN_TESTS;
   public GWDFFEN_IMAGES     mWD_FEN_IMAGES;
   public GWDFFEN_ACCUEIL    mWD_FEN_ACCUEIL;

   /**
    * Constructeur de l'application.
    */
   public GWDPHISTOIRES_ANDROID_LITE()
   {
      super();
      mWD_FEN_ARTICLE = new GWDFFEN_ARTICLE();
      mWD_FEN_MENUS = new GWDFFEN_MENUS();
      mWD_FEN_REGLAGES = new GWDFFEN_REGLAGES();
      mWD_FEN_SOURCE = new GWDFFEN_SOURCE();
      mWD_FEN_TESTS = new GWDFFEN_TESTS();
      mWD_FEN_IMAGES = new GWDFFEN_IMAGES();
      mWD_FEN_ACCUEIL = new GWDFFEN_ACCUEIL();
      // Windows are later looked up by these string names; main launches "FEN_ACCUEIL", so that
      // name must stay registered with exactly this spelling.
      ajouterFenetre("FEN_ARTICLE", mWD_FEN_ARTICLE);
      ajouterFenetre("FEN_MENUS", mWD_FEN_MENUS);
      ajouterFenetre("FEN_REGLAGES", mWD_FEN_REGLAGES);
      ajouterFenetre("FEN_SOURCE", mWD_FEN_SOURCE);
      ajouterFenetre("FEN_TESTS", mWD_FEN_TESTS);
      ajouterFenetre("FEN_IMAGES", mWD_FEN_IMAGES);
      ajouterFenetre("FEN_ACCUEIL", mWD_FEN_ACCUEIL);

      // Fichiers associes
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\VST12410B.GIF", 
         R.drawable.vst12410b_31);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\ACTIVANDROID_TABLE_COLTITLE.GIF", 
         R.drawable.activandroid_table_coltitle_30);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\ACTIVANDROID_ROLLOVER.GIF", 
         R.drawable.activandroid_rollover_29);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\193-LOCATION-ARROW.PNG", 
         R.drawable.a93_location_arrow_28);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\06-MAGNIFY.PNG", 
         R.drawable.a6_magnify_27);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\02-REDO.PNG", 
         R.drawable.a2_redo_26);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\VST01611.GIF", 
         R.drawable.vst01611_25);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\ACTIVANDROID_RADIO.PNG", 
         R.drawable.activandroid_radio_23);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\ACTIVANDROID_PROGBAR_BG.PNG?_3NP", 
         R.drawable.activandroid_progbar_bg_22_np3_4_4_4_4);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\ACTIVANDROID_PROGBAR_ACTIV.PNG?_3NP", 
         R.drawable.activandroid_progbar_activ_21_np3_4_4_4_4);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\BACKICN.PNG", 
         R.drawable.backicn_20);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\97-PUZZLE.PNG", 
         R.drawable.a7_puzzle_19);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\96-BOOK.PNG", 
         R.drawable.a6_book_18);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\19-GEAR.PNG", 
         R.drawable.a9_gear_17);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\18-ENVELOPE.PNG", 
         R.drawable.a8_envelope_16);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\132-GHOST.PNG", 
         R.drawable.a32_ghost_15);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\VST01365.GIF", 
         R.drawable.vst01365_14);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\VST01360.GIF", 
         R.drawable.vst01360_13);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\VST12206.GIF", 
         R.drawable.vst12206_12);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\BG_HYBRID_REPORT_LABEL.GIF", 
         R.drawable.bg_hybrid_report_label_11);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\ACTIVANDROID_BTN_MEDIA_OK.PNG?E5_3NP", 
         R.drawable.activandroid_btn_media_ok_9_np3_9_6_10_10_selector);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\63-RUNNER.PNG", 
         R.drawable.a3_runner_8);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\29-HEART.PNG", 
         R.drawable.a9_heart_7);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\27-PLANET.PNG", 
         R.drawable.a7_planet_6);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\121-LANDSCAPE.PNG", 
         R.drawable.a21_landscape_5);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\BACKFOND.PNG", 
         R.drawable.backfond_4);
      ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\HISTOIRETEST - 17LITE\\ACTIVANDROID_BTN_STD.PNG?E5_3NP", 
         R.drawable.activandroid_btn_std_3_np3_9_6_10_10_selector);
      ajouterFichierAssocie("HISTOIRESANDROID2.SQLITE", 
         R.raw.histoiresandroid2_2);

      // Requetes WDR
      ajouterRequeteWDR("fen_tests_1$requete", " SELECT  DIVERS.ROWID AS ROWID,\t DIVERS.TITRE AS TITRE,\t DIVERS.LU AS LU,\t DIVERS.IMAGE1 AS IMAGE1  FROM  DIVERS  WHERE   DIVERS.LU NOT LIKE %{ParamLu#0}%  ORDER BY  ROWID ASC");
   }

   // Liste des variables globales du projet
   public static WDObjet vWD_gbFirstlaunch = WDVarNonAllouee.ref;
   /**
    * Both globals start as the shared unallocated placeholder and only get real values in
    * initProjet, so reading them before that runs yields the placeholder.
    */
   public static WDObjet vWD_gsRep = WDVarNonAllouee.ref;

   /**
    * This field is declared after the two globals, so the constructor runs during class loading
    * once they already hold the placeholder; the static block below then configures this instance.
    */
   public static GWDPHISTOIRES_ANDROID_LITE ms_Project = new GWDPHISTOIRES_ANDROID_LITE();

   static {
      // Runs once per class load, right after ms_Project is constructed; the empty array means no
      // procedure collection names are registered.
      ms_Project.setLangueProjet(new int[]{1}, new int[]{0}, 1);
      ms_Project.setNomAnalyseProjet("histoiretest");
      ms_Project.setModeGestionFichier(true);
      ms_Project.setCreationAutomatiqueFichierDonnees(true);
      ms_Project.setNomCollectionProcedure(new String[0]);
   }

   /**
    * Every getFEN_* accessor calls verifierOuverte on the shared window before returning it, so
    * callers going through a getter get the window only after that check, unlike direct use of the
    * public field.
    */
   public GWDFFEN_ARTICLE getFEN_ARTICLE()
   {
      mWD_FEN_ARTICLE.verifierOuverte();
      return mWD_FEN_ARTICLE;
   }
   public GWDFFEN_MENUS getFEN_MENUS()
   {
      mWD_FEN_MENUS.verifierOuverte();
      return mWD_FEN_MENUS;
   }
   public GWDFFEN_REGLAGES getFEN_REGLAGES()
   {
      mWD_FEN_REGLAGES.verifierOuverte();
      return mWD_FEN_REGLAGES;
   }
   public GWDFFEN_SOURCE getFEN_SOURCE()
   {
      mWD_FEN_SOURCE.verifierOuverte();
      return mWD_FEN_SOURCE;
   }
   public GWDFFEN_TESTS getFEN_TESTS()
   {
      mWD_FEN_TESTS.verifierOuverte();
      return mWD_FEN_TESTS;
   }
   public GWDFFEN_IMAGES getFEN_IMAGES()
   {
      mWD_FEN_IMAGES.verifierOuverte();
      return mWD_FEN_IMAGES;
   }
   public GWDFFEN_ACCUEIL getFEN_ACCUEIL()
   {
      mWD_FEN_ACCUEIL.verifierOuverte();
      return mWD_FEN_ACCUEIL;
   }

   @Override
   public void initProjet() {
      // gbFirstlaunch is set to true each time the project initialises and is registered under the
      // name gbFirstlaunch, without the vWD_ prefix.
      vWD_gbFirstlaunch = new WDBooleen();
      vWD_gbFirstlaunch.setValeur(true);
      ajouterVariableGlobale("gbFirstlaunch", vWD_gbFirstlaunch);
      vWD_gsRep = new WDChaineA();
      // The path is the storage card directory, then "/", then "HISTOIRETEST/", so it always ends
      // with a slash; for a card at /sdcard it becomes /sdcard/HISTOIRETEST/.
      vWD_gsRep.setValeur(
         WDAPISys.sysRepCarteStockage()
         .opPlus(new WDChaineOptionnelle("/"))
         .opPlus("HISTOIRETEST/"));
      ajouterVariableGlobale("gsRep", vWD_gsRep);
      // The directory is created only when it is missing, so later launches leave an existing
      // directory and its contents untouched.
      if (!WDAPIFichier.fRepertoireExiste(vWD_gsRep.getString()).getBoolean())  {
         WDAPIFichier.fRepCree(vWD_gsRep.getString());
      }
      // Passing "*" asks for every data file described by the analysis to be created if it does
      // not exist yet; this runs after the directory step above.
      WDAPIHF.hCreationSiInexistant(new WDChaineA("*"));
   }

   // Information de l'application.
   
   @Override
   public String getVersionApplication()
   {
      return "1.0.8.0";
   }

   @Override
   public String getNomApplication()
   {
      return "Histoires Inc lite";
   }
   
   @Override
   public boolean isModeAnsi()
   {
     // Reports ANSI string mode, consistent with the WDChaineA strings that initProjet builds for
     // the global path.
     return true;
   }
   
   @Override
   public String getPackageRacine()
   {
     return "com.galtavo.histoiresincroyableslite";
   }
   
   @Override
   public int getIdIconeApplication()
   {
     // The launcher icon comes from its own drawable resource, which is separate from the
     // associated files mapped in the constructor.
     return R.drawable.backfond72_1;
   }
   
   @Override
   public String getIdentifiantAdMob()
   {
     return "YOUR_ADMOB_PUBLISHER_ID";
   }

   protected static void GWDPHISTOIRES_ANDROID_LITE_InitProjet(String[] argv)
   {
      // Passes the project name, a label and the raw command-line arguments to the framework; main
      // calls this before lancerProjet.
      ms_Project.initialiserProjet("HISTOIRES ANDROID LITE", "Application Android", argv);
   }

   protected static void GWDPHISTOIRES_ANDROID_LITE_TermineProjet()
   {
      // Drops the static reference; after this, any use through ms_Project sees null.
      ms_Project = null;
   }

   public static void main(String[] argv)
   {
      // Initialisation has to come first; then the window registered as FEN_ACCUEIL is launched as
      // the first screen.
      GWDPHISTOIRES_ANDROID_LITE_InitProjet(argv);
      ms_Project.lancerProjet("FEN_ACCUEIL");
   }
   
   public static class WDLanceur extends WDAbstractLanceur {
     @Override
     public void main() {
       // The launcher's entry point takes no arguments of its own, so it calls main with an empty
       // array.
       GWDPHISTOIRES_ANDROID_LITE.main(new String[0]);
     }
   }
}
