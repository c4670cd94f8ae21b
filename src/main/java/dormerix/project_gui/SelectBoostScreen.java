/*
 * Pre-level screen where the player puts up to three of five boosts into three sockets. The choice
 * lives in the static boostTable, which gameplay code reads through the isBoost...Activate queries
 * after this screen closes. The constructor order matters: initializeObjects caches the socket
 * buttons and textures, setAvailableBoosts empties the table and enables owned boosts, and
 * initDefault then pre-fills sockets by replaying taps through onTouchUpAction. Play saves the
 * selection into CGUserCareer and opens a LoadingScreen, each info button opens InfoBoostScreen,
 * and back returns to a fresh LevelStatisticsScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SelectBoostScreen extends UIScreen
{
    protected final static int ID_ST_HEADER = 60;
    protected final static int ID_ST_HSCORE = 61;
    protected final static int ID_ST_TITLE_HSCORE = 62;
    protected final static int ID_ST_TITLE_BOOST = 63;
    protected final static int ID_IMAGE_STAR1 = 103;
    protected final static int ID_IMAGE_STAR2 = 106;
    protected final static int ID_IMAGE_STAR3 = 104;
    protected final static int ID_BUTTON_SOCKET1 = 200;
    protected final static int ID_BUTTON_SOCKET2 = 201;
    protected final static int ID_BUTTON_SOCKET3 = 202;
    protected final static int ID_BUTTON_PLAY  = 110;
    protected final static int ID_BUTTON_BOOST1= 501;
    protected final static int ID_BUTTON_BOOST2= 502;
    protected final static int ID_BUTTON_BOOST3= 503;
    protected final static int ID_BUTTON_BOOST4= 504;
    protected final static int ID_BUTTON_BOOST5= 505;
    protected final static int ID_BUTTON_BACK  = 300;
    protected final static int ID_BUTTON_INFO1 = 601;
    protected final static int ID_BUTTON_INFO2 = 602;
    protected final static int ID_BUTTON_INFO3 = 603;
    protected final static int ID_BUTTON_INFO4 = 604;
    protected final static int ID_BUTTON_INFO5 = 605;

    /**
     * Slot i holds the boost index (button ID minus ID_BUTTON_BOOST1, 0 to 4) placed in socket
     * i+1, or -1 when that socket is empty.
     */
    public static int[] boostTable = {-1,-1,-1};
    private UIButton buttonSocket1;
    private UIButton buttonSocket2;
    private UIButton buttonSocket3;
    /**
     * Each flag is set or cleared in onTouchUpAction together with the matching boostTable slot,
     * and marks that socket as filled.
     */
    private boolean bSocket1Ready = false;
    private boolean bSocket2Ready = false;
    private boolean bSocket3Ready = false;
    /**
     * Empty-slot texture, put back on a socket when its boost is removed.
     */
    private CGTexture socketBackground = null;
    /**
     * Shared by all instances; built once by initBoostTextures and indexed by boost index.
     */
    public  static CGTexture[] m_Textures;
    
    
    
    /**
     * Empties all three slots, so every isBoost...Activate query returns false until a new
     * selection is made.
     */
    public static void ResetBoosts()
    {
        boostTable[0] = -1;
        boostTable[1] = -1;
        boostTable[2] = -1;
    }

    /**
     * Each of these five queries is true when any socket holds its boost index, here 0; the -1 of
     * an empty slot never matches.
     */
    public static boolean isBoostExtraScoreActivate()
    {
        return( boostTable[0] == 0 || boostTable[1]==0 || boostTable[2]==0); 
    }
    
    public static boolean isBoostExtraTimeActivate()
    {
        return( boostTable[0] == 1 || boostTable[1]==1 || boostTable[2]==1); 
    }
    public static boolean isBoostLargeBagActivate()
    {
        return( boostTable[0] == 2 || boostTable[1]==2 || boostTable[2]==2); 
    }
    
    public static boolean isBoostSuperMagnerActivate()
    {
        return( boostTable[0] == 3 || boostTable[1]==3 || boostTable[2]==3); 
    }
    
    public static boolean isBoostTopShieldActivate()
    {
        return( boostTable[0] == 4 || boostTable[1]==4 || boostTable[2]==4); 
    }
    
    
    public SelectBoostScreen()
    {
        super();
        loadFromFile("/select_boost_view.lrs");
        SetTransition(eTransitionType_Black,eTransitionType_None, 300);

        // Sockets must be cached before initDefault changes their textures, and setAvailableBoosts
        // must empty the table first so the replayed taps fill sockets starting from socket 1.
        initializeObjects();
        setAvailableBoosts();
        initDefault();
        // Each star image needs at least its own number of stars: a score of 2 shows STAR1 and
        // STAR2 and hides STAR3, and any score below 1 hides all three.
        int numStars = CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel];
        findByID(ID_IMAGE_STAR1).setVisible(numStars>=1);
        findByID(ID_IMAGE_STAR2).setVisible(numStars>=2);
        findByID(ID_IMAGE_STAR3).setVisible(numStars>=3);
        
        m_nModalScreen = 1;
    }
    
    /***
     * Function set last activated boost if available
     */
    void initDefault()
    {
        // Counts the owned boosts to decide whether they all fit into the three sockets.
        int nAvailable=0;
        for(int i=0;i<CGUserCareer.eNumBoost;i++)
            if(CGUserCareer.m_arrBoostAvailable[i])
                ++nAvailable;
        
        //At most 3 boosts available - all fit into the sockets, activate them
        if(nAvailable<4)
        {
            // Each owned boost is tapped in index order; for example, if only indices 1 and 4 are
            // owned, socket 1 gets boost 1 and socket 2 gets boost 4.
            for(int i=0;i<CGUserCareer.eNumBoost;i++)
            if(CGUserCareer.m_arrBoostAvailable[i])
            {
                onTouchUpAction(ID_BUTTON_BOOST1+i);
            }
        }else{
            // With four or five owned boosts, the selection saved by the last Play is replayed.
            // Each stored index of 0 or more becomes a tap on ID_BUTTON_BOOST1 plus that index,
            // and a -1 is skipped. If all three are -1, the sockets stay empty.
            if( (CGUserCareer.m_nLastUserChoice[0]>=0) ||
                (CGUserCareer.m_nLastUserChoice[1]>=0) ||
                (CGUserCareer.m_nLastUserChoice[2]>=0)   )
            {
                if(CGUserCareer.m_nLastUserChoice[0]>=0)
                    onTouchUpAction(ID_BUTTON_BOOST1+CGUserCareer.m_nLastUserChoice[0]);
                if(CGUserCareer.m_nLastUserChoice[1]>=0)
                    onTouchUpAction(ID_BUTTON_BOOST1+CGUserCareer.m_nLastUserChoice[1]);
                if(CGUserCareer.m_nLastUserChoice[2]>=0)
                    onTouchUpAction(ID_BUTTON_BOOST1+CGUserCareer.m_nLastUserChoice[2]);
                
            }
        }
    }

    public void drawBackground()
    {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }
    
    public void onUpdate(int deltaTimeInMs)
    {
        super.onUpdate(deltaTimeInMs);        
    }

    /**
     * Handles real touches and the taps replayed by initDefault. Returns false for unknown IDs,
     * for a boost tap when all sockets are full, and for a tap on an empty socket.
     */
    public boolean onTouchUpAction(int nID)
    {
        boolean bHandled = true;
        
        
        if(nID == ID_BUTTON_BACK)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack(); 
        }
        else if(nID == ID_BUTTON_PLAY)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            // Saving the table here is what initDefault reads back next time, when more than three
            // boosts are owned.
            CGUserCareer.m_nLastUserChoice[0] = boostTable[0];
            CGUserCareer.m_nLastUserChoice[1] = boostTable[1];
            CGUserCareer.m_nLastUserChoice[2] = boostTable[2];
            SetNextScreen(new LoadingScreen());
            GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
            StartTransitionOut();
        }else 
        if( (nID == ID_BUTTON_INFO1) ||
            (nID == ID_BUTTON_INFO2) ||
            (nID == ID_BUTTON_INFO3) ||
            (nID == ID_BUTTON_INFO4) ||
            (nID == ID_BUTTON_INFO5))
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            // Maps INFO1 to INFO5 to the values 1 to 5; for example, ID 603 gives 603 - 601 + 1 =
            // 3.
            SetNextScreen(new InfoBoostScreen(nID-ID_BUTTON_INFO1+1));
            GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
            StartTransitionOut();
        }else
         if((nID == ID_BUTTON_BOOST1)||
            (nID == ID_BUTTON_BOOST2)||
            (nID == ID_BUTTON_BOOST3)||
            (nID == ID_BUTTON_BOOST4)||
            (nID == ID_BUTTON_BOOST5))
        {
            //Selection of boost
            if(!bSocket1Ready)
            {
                // The first free socket, in order 1, 2, 3, takes the boost. Its texture index and
                // stored value are nID - 501, so ID 503 stores 2. The boost button is then
                // disabled so the same boost cannot fill two sockets.
                buttonSocket1.changeNormalTextures(m_Textures[nID-ID_BUTTON_BOOST1]);
                findByID(nID).setActive(false);
                boostTable[0] = nID-ID_BUTTON_BOOST1;//one boost
                bSocket1Ready = true;
            }else if(!bSocket2Ready)
            {
                buttonSocket2.changeNormalTextures(m_Textures[nID-ID_BUTTON_BOOST1]);
                findByID(nID).setActive(false);
                boostTable[1] = nID-ID_BUTTON_BOOST1;//one boost
                bSocket2Ready = true;
            }else if(!bSocket3Ready)
            {
                buttonSocket3.changeNormalTextures(m_Textures[nID-ID_BUTTON_BOOST1]);
                findByID(nID).setActive(false);
                boostTable[2] = nID-ID_BUTTON_BOOST1;//one boost
                bSocket3Ready = true;
            }else{
                // All three sockets are full, so the tap changes nothing and is reported
                // unhandled.
                bHandled = false;
            }

        }else if(nID == ID_BUTTON_SOCKET1 && bSocket1Ready)
        {
            // Tapping a filled socket gives its boost back: the button at ID_BUTTON_BOOST1 plus
            // the stored index is re-enabled and the slot goes back to -1. The ready check sends a
            // tap on an empty socket to the unhandled branch, so the lookup never uses 501 + (-1).
            buttonSocket1.changeNormalTextures(socketBackground);
            findByID(ID_BUTTON_BOOST1+boostTable[0]).setActive(true);
            boostTable[0] = -1;
            bSocket1Ready = false;
        }else if(nID == ID_BUTTON_SOCKET2 && bSocket2Ready)
        {
            buttonSocket2.changeNormalTextures(socketBackground);
            findByID(ID_BUTTON_BOOST1+boostTable[1]).setActive(true);
            boostTable[1] = -1;
            bSocket2Ready = false;
        }else if(nID == ID_BUTTON_SOCKET3 && bSocket3Ready)
        {
            buttonSocket3.changeNormalTextures(socketBackground);
            findByID(ID_BUTTON_BOOST1+boostTable[2]).setActive(true);
            boostTable[2] = -1;
            bSocket3Ready = false;
        }else{
            bHandled = false;
        }
        return(bHandled);
    }
    
    public void onBack()
    {
        // A new LevelStatisticsScreen becomes the parent and starts its animation in; boostTable
        // keeps whatever is currently selected.
        setParent(new LevelStatisticsScreen());
        SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIn();
    }
    
    private void setAvailableBoosts()
    {
        // A new instance starts with all socket flags false, so the table is emptied here to match
        // them before any taps are replayed.
        for(int i=0;i<3;i++)
            boostTable[i] = -1;
        
        // Each boost button is enabled exactly when the career owns that boost index.
        findByID(ID_BUTTON_BOOST1).setActive(CGUserCareer.m_arrBoostAvailable[0]);
        findByID(ID_BUTTON_BOOST2).setActive(CGUserCareer.m_arrBoostAvailable[1]);
        findByID(ID_BUTTON_BOOST3).setActive(CGUserCareer.m_arrBoostAvailable[2]);
        findByID(ID_BUTTON_BOOST4).setActive(CGUserCareer.m_arrBoostAvailable[3]);
        findByID(ID_BUTTON_BOOST5).setActive(CGUserCareer.m_arrBoostAvailable[4]);
        
        // These lines must follow the setActive calls because they copy that state: an info button
        // is shown only for an enabled boost.
        findByID(ID_BUTTON_INFO1).setVisible(findByID(ID_BUTTON_BOOST1).getActive());
        findByID(ID_BUTTON_INFO2).setVisible(findByID(ID_BUTTON_BOOST2).getActive());
        findByID(ID_BUTTON_INFO3).setVisible(findByID(ID_BUTTON_BOOST3).getActive());
        findByID(ID_BUTTON_INFO4).setVisible(findByID(ID_BUTTON_BOOST4).getActive());
        findByID(ID_BUTTON_INFO5).setVisible(findByID(ID_BUTTON_BOOST5).getActive());
    }
    
    /**
     * Stops at the first owned boost; returns false when none is owned or when eNumBoost is 0.
     */
    public static boolean isAnyBoostAvailable()
    {
        boolean bAvailable = false;
        for(int i=0;i<CGUserCareer.eNumBoost;i++)
        {
            if(CGUserCareer.m_arrBoostAvailable[i])
            {
                bAvailable = true;
                break;
            }
        }
        return(bAvailable);
    }
    
    private void initializeObjects()
    {
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_INFO1).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_INFO2).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_INFO3).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_INFO4).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_INFO5).SetChangeSizeOnSelect(0.8f);
        // The sockets are kept as UIButton so their normal texture can be swapped; the layout must
        // define IDs 200 to 202 as buttons.
        buttonSocket1 = (UIButton)findByID(ID_BUTTON_SOCKET1);
        buttonSocket2 = (UIButton)findByID(ID_BUTTON_SOCKET2);
        buttonSocket3 = (UIButton)findByID(ID_BUTTON_SOCKET3);
        
        // Header shows the world and the level within it, 1-based, as LevelStatisticsScreen does:
        // world 4 and story level 44 become "5 - 9".
        String szText = ApplicationData.defaultFont.encodeDynamicString((CGEngine.m_nCurrentWorld+1) + " - " + (CGEngine.m_nCurrentStoryLevel%CGEngine.eLevelsPerWorld+1));
        ((UIStaticText)findByID(ID_ST_HEADER)).SetClipping(false);
        ((UIStaticText)findByID(ID_ST_HEADER)).setFontSize(40);
        ((UIStaticText)findByID(ID_ST_HEADER)).setAlignment(17);
        ((UIStaticText)findByID(ID_ST_HEADER)).setText(szText);
        
        szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SELECT_BOOST");
        ((UIStaticText)findByID(ID_ST_TITLE_BOOST)).SetClipping(false);
        ((UIStaticText)findByID(ID_ST_TITLE_BOOST)).setFontSize(40);
        ((UIStaticText)findByID(ID_ST_TITLE_BOOST)).setAlignment(17);
        ((UIStaticText)findByID(ID_ST_TITLE_BOOST)).setText(szText);
        
        szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_HEADER");
        ((UIStaticText)findByID(ID_ST_TITLE_HSCORE)).SetClipping(false);
        ((UIStaticText)findByID(ID_ST_TITLE_HSCORE)).setFontSize(40);
        ((UIStaticText)findByID(ID_ST_TITLE_HSCORE)).setAlignment(17);
        ((UIStaticText)findByID(ID_ST_TITLE_HSCORE)).setText(szText);
        
        // Boost textures are static and loaded only once, while the empty-slot texture is fetched
        // again for each screen instance.
        initBoostTextures();
        socketBackground = TextureManager.AddTexture("/menu/b_boost_slot.png");
    }
    
    public static void initBoostTextures()
    {
        // The null check means repeated calls do nothing after the first. File names are numbered
        // from 1, so index 0 loads b_boost_1.png.
        if(m_Textures==null)
        {
            m_Textures = new CGTexture[CGUserCareer.eNumBoost];
            
            for(int i=0;i<CGUserCareer.eNumBoost;i++)
                m_Textures[i] = TextureManager.AddTexture("/menu/b_boost_" + (i + 1) + ".png");
        }
    }

}
