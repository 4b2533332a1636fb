/*
 * Opens a file path or URI string in another app by building an ACTION intent and starting it from
 * the current activity. open() splits the scheme off the input and sends file paths down a
 * separate branch: they must exist and get a MIME type from getMimeType(), and when no type
 * matches, a four-item chooser dialog is shown and the calling thread waits on a handle. Other
 * schemes are parsed straight into a Uri. All fixed text, including the MIME lookup keys and
 * values and the dialog captions, comes from the static strings table, which the static block
 * fills through toChars() and DEC() when the class loads.
 */
package fr.pcsoft.wdandroid.intent;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import fr.pcsoft.wdjava.framework.exception.WDFileException;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.FileUtils2;

import java.io.File;

/**
 * Holds only static members, so callers use FileOpener.open() directly, and the shared strings
 * table exists once per class loader.
 */
public class FileOpener {

	/**
	 * Positions of the chooser entries in the items array; AlertDialog.Builder.setItems reports
	 * the tapped position as 0 to 3 in this same order, so these values and the array layout must
	 * change together.
	 */
	private static final int ITEM_OPEN	= 0;
	private static final int ITEM_SHARE	= 1;
	private static final int ITEM_VIEW	= 2;
	private static final int ITEM_OTHER	= 3;

	/**
	 * Used both as the scheme assumed when the input has no colon and as the value compared
	 * case-insensitively to pick the file branch in open(); it is initialised before the static
	 * block runs because static initialisers execute in textual order.
	 */
	private static final String FILE_SCHEME = DEC(toChars(""));
	/**
	 * Shared lookup table read by fixed index from getMimeType() and open(); it is written once in
	 * the static block and never reassigned afterwards, so every index used elsewhere must stay
	 * within the 345 slots filled there.
	 */
	private static String[] strings;
	static {
		// 345 slots cover indices 0 to 344; the highest index read in getMimeType() is 344, so
		// shrinking the array would throw ArrayIndexOutOfBoundsException during class loading or
		// lookup.
		strings=new String[345];
		// Each entry is produced by toChars() and then DEC(), so every string is decoded once at
		// class load and later reads are plain array accesses with no further work.
		strings[0]= DEC(toChars(""));
		strings[1]= DEC(toChars(""));
		strings[2]= DEC(toChars(""));
		strings[3]= DEC(toChars(""));
		strings[4]= DEC(toChars(""));
		strings[5]= DEC(toChars(""));
		strings[6]= DEC(toChars(""));
		strings[7]= DEC(toChars(""));
		strings[8]= DEC(toChars(""));
		strings[9]= DEC(toChars(""));
		strings[10]= DEC(toChars(""));
		strings[11]= DEC(toChars(""));
		strings[12]= DEC(toChars(""));
		strings[13]= DEC(toChars(""));
		strings[14]= DEC(toChars(""));
		strings[15]= DEC(toChars(""));
		strings[16]= DEC(toChars(""));
		strings[17]= DEC(toChars(""));
		strings[18]= DEC(toChars(""));
		strings[19]= DEC(toChars(""));
		strings[20]= DEC(toChars(""));
		strings[21]= DEC(toChars(""));
		strings[22]= DEC(toChars(""));
		strings[23]= DEC(toChars(""));
		strings[24]= DEC(toChars(""));
		strings[25]= DEC(toChars(""));
		strings[26]= DEC(toChars(""));
		strings[27]= DEC(toChars(""));
		strings[28]= DEC(toChars(""));
		strings[29]= DEC(toChars(""));
		strings[30]= DEC(toChars(""));
		strings[31]= DEC(toChars(""));
		strings[32]= DEC(toChars(""));
		strings[33]= DEC(toChars(""));
		strings[34]= DEC(toChars(""));
		strings[35]= DEC(toChars(""));
		strings[36]= DEC(toChars(""));
		strings[37]= DEC(toChars(""));
		strings[38]= DEC(toChars(""));
		strings[39]= DEC(toChars(""));
		strings[40]= DEC(toChars(""));
		strings[41]= DEC(toChars(""));
		strings[42]= DEC(toChars(""));
		strings[43]= DEC(toChars(""));
		strings[44]= DEC(toChars(""));
		strings[45]= DEC(toChars(""));
		strings[46]= DEC(toChars(""));
		strings[47]= DEC(toChars(""));
		strings[48]= DEC(toChars(""));
		strings[49]= DEC(toChars(""));
		strings[50]= DEC(toChars(""));
		strings[51]= DEC(toChars(""));
		strings[52]= DEC(toChars(""));
		strings[53]= DEC(toChars(""));
		strings[54]= DEC(toChars(""));
		strings[55]= DEC(toChars(""));
		strings[56]= DEC(toChars(""));
		strings[57]= DEC(toChars(""));
		strings[58]= DEC(toChars(""));
		strings[59]= DEC(toChars(""));
		strings[60]= DEC(toChars(""));
		strings[61]= DEC(toChars(""));
		strings[62]= DEC(toChars(""));
		strings[63]= DEC(toChars(""));
		strings[64]= DEC(toChars(""));
		strings[65]= DEC(toChars(""));
		strings[66]= DEC(toChars(""));
		strings[67]= DEC(toChars(""));
		strings[68]= DEC(toChars(""));
		strings[69]= DEC(toChars(""));
		strings[70]= DEC(toChars(""));
		strings[71]= DEC(toChars(""));
		strings[72]= DEC(toChars(""));
		strings[73]= DEC(toChars(""));
		strings[74]= DEC(toChars(""));
		strings[75]= DEC(toChars(""));
		strings[76]= DEC(toChars(""));
		strings[77]= DEC(toChars(""));
		strings[78]= DEC(toChars(""));
		strings[79]= DEC(toChars(""));
		strings[80]= DEC(toChars(""));
		strings[81]= DEC(toChars(""));
		strings[82]= DEC(toChars(""));
		strings[83]= DEC(toChars(""));
		strings[84]= DEC(toChars(""));
		strings[85]= DEC(toChars(""));
		strings[86]= DEC(toChars(""));
		strings[87]= DEC(toChars(""));
		strings[88]= DEC(toChars(""));
		strings[89]= DEC(toChars(""));
		strings[90]= DEC(toChars(""));
		strings[91]= DEC(toChars(""));
		strings[92]= DEC(toChars(""));
		strings[93]= DEC(toChars(""));
		strings[94]= DEC(toChars(""));
		strings[95]= DEC(toChars(""));
		strings[96]= DEC(toChars(""));
		strings[97]= DEC(toChars(""));
		strings[98]= DEC(toChars(""));
		strings[99]= DEC(toChars(""));
		strings[100]= DEC(toChars(""));
		strings[101]= DEC(toChars(""));
		strings[102]= DEC(toChars(""));
		strings[103]= DEC(toChars(""));
		strings[104]= DEC(toChars(""));
		strings[105]= DEC(toChars(""));
		strings[106]= DEC(toChars(""));
		strings[107]= DEC(toChars(""));
		strings[108]= DEC(toChars(""));
		strings[109]= DEC(toChars(""));
		strings[110]= DEC(toChars(""));
		strings[111]= DEC(toChars(""));
		strings[112]= DEC(toChars(""));
		strings[113]= DEC(toChars(""));
		strings[114]= DEC(toChars(""));
		strings[115]= DEC(toChars(""));
		strings[116]= DEC(toChars(""));
		strings[117]= DEC(toChars(""));
		strings[118]= DEC(toChars(""));
		strings[119]= DEC(toChars(""));
		strings[120]= DEC(toChars(""));
		strings[121]= DEC(toChars(""));
		strings[122]= DEC(toChars(""));
		strings[123]= DEC(toChars(""));
		strings[124]= DEC(toChars(""));
		strings[125]= DEC(toChars(""));
		strings[126]= DEC(toChars(""));
		strings[127]= DEC(toChars(""));
		strings[128]= DEC(toChars(""));
		strings[129]= DEC(toChars(""));
		strings[130]= DEC(toChars(""));
		strings[131]= DEC(toChars(""));
		strings[132]= DEC(toChars(""));
		strings[133]= DEC(toChars(""));
		strings[134]= DEC(toChars(""));
		strings[135]= DEC(toChars(""));
		strings[136]= DEC(toChars(""));
		strings[137]= DEC(toChars(""));
		strings[138]= DEC(toChars(""));
		strings[139]= DEC(toChars(""));
		strings[140]= DEC(toChars(""));
		strings[141]= DEC(toChars(""));
		strings[142]= DEC(toChars(""));
		strings[143]= DEC(toChars(""));
		strings[144]= DEC(toChars(""));
		strings[145]= DEC(toChars(""));
		strings[146]= DEC(toChars(""));
		strings[147]= DEC(toChars(""));
		strings[148]= DEC(toChars(""));
		strings[149]= DEC(toChars(""));
		strings[150]= DEC(toChars(""));
		strings[151]= DEC(toChars(""));
		strings[152]= DEC(toChars(""));
		strings[153]= DEC(toChars(""));
		strings[154]= DEC(toChars(""));
		strings[155]= DEC(toChars(""));
		strings[156]= DEC(toChars(""));
		strings[157]= DEC(toChars(""));
		strings[158]= DEC(toChars(""));
		strings[159]= DEC(toChars(""));
		strings[160]= DEC(toChars(""));
		strings[161]= DEC(toChars(""));
		strings[162]= DEC(toChars(""));
		strings[163]= DEC(toChars(""));
		strings[164]= DEC(toChars(""));
		strings[165]= DEC(toChars(""));
		strings[166]= DEC(toChars(""));
		strings[167]= DEC(toChars(""));
		strings[168]= DEC(toChars(""));
		strings[169]= DEC(toChars(""));
		strings[170]= DEC(toChars(""));
		strings[171]= DEC(toChars(""));
		strings[172]= DEC(toChars(""));
		strings[173]= DEC(toChars(""));
		strings[174]= DEC(toChars(""));
		strings[175]= DEC(toChars(""));
		strings[176]= DEC(toChars(""));
		strings[177]= DEC(toChars(""));
		strings[178]= DEC(toChars(""));
		strings[179]= DEC(toChars(""));
		strings[180]= DEC(toChars(""));
		strings[181]= DEC(toChars(""));
		strings[182]= DEC(toChars(""));
		strings[183]= DEC(toChars(""));
		strings[184]= DEC(toChars(""));
		strings[185]= DEC(toChars(""));
		strings[186]= DEC(toChars(""));
		strings[187]= DEC(toChars(""));
		strings[188]= DEC(toChars(""));
		strings[189]= DEC(toChars(""));
		strings[190]= DEC(toChars(""));
		strings[191]= DEC(toChars(""));
		strings[192]= DEC(toChars(""));
		strings[193]= DEC(toChars(""));
		strings[194]= DEC(toChars(""));
		strings[195]= DEC(toChars(""));
		strings[196]= DEC(toChars(""));
		strings[197]= DEC(toChars(""));
		strings[198]= DEC(toChars(""));
		strings[199]= DEC(toChars(""));
		strings[200]= DEC(toChars(""));
		strings[201]= DEC(toChars(""));
		strings[202]= DEC(toChars(""));
		strings[203]= DEC(toChars(""));
		strings[204]= DEC(toChars(""));
		strings[205]= DEC(toChars(""));
		strings[206]= DEC(toChars(""));
		strings[207]= DEC(toChars(""));
		strings[208]= DEC(toChars(""));
		strings[209]= DEC(toChars(""));
		strings[210]= DEC(toChars(""));
		strings[211]= DEC(toChars(""));
		strings[212]= DEC(toChars(""));
		strings[213]= DEC(toChars(""));
		strings[214]= DEC(toChars(""));
		strings[215]= DEC(toChars(""));
		strings[216]= DEC(toChars(""));
		strings[217]= DEC(toChars(""));
		strings[218]= DEC(toChars(""));
		strings[219]= DEC(toChars(""));
		strings[220]= DEC(toChars(""));
		strings[221]= DEC(toChars(""));
		strings[222]= DEC(toChars(""));
		strings[223]= DEC(toChars(""));
		strings[224]= DEC(toChars(""));
		strings[225]= DEC(toChars(""));
		strings[226]= DEC(toChars(""));
		strings[227]= DEC(toChars(""));
		strings[228]= DEC(toChars(""));
		strings[229]= DEC(toChars(""));
		strings[230]= DEC(toChars(""));
		strings[231]= DEC(toChars(""));
		strings[232]= DEC(toChars(""));
		strings[233]= DEC(toChars(""));
		strings[234]= DEC(toChars(""));
		strings[235]= DEC(toChars(""));
		strings[236]= DEC(toChars(""));
		strings[237]= DEC(toChars(""));
		strings[238]= DEC(toChars(""));
		strings[239]= DEC(toChars(""));
		strings[240]= DEC(toChars(""));
		strings[241]= DEC(toChars(""));
		strings[242]= DEC(toChars(""));
		strings[243]= DEC(toChars(""));
		strings[244]= DEC(toChars(""));
		strings[245]= DEC(toChars(""));
		strings[246]= DEC(toChars(""));
		strings[247]= DEC(toChars(""));
		strings[248]= DEC(toChars(""));
		strings[249]= DEC(toChars(""));
		strings[250]= DEC(toChars(""));
		strings[251]= DEC(toChars(""));
		strings[252]= DEC(toChars(""));
		strings[253]= DEC(toChars(""));
		strings[254]= DEC(toChars(""));
		strings[255]= DEC(toChars(""));
		strings[256]= DEC(toChars(""));
		strings[257]= DEC(toChars(""));
		strings[258]= DEC(toChars(""));
		strings[259]= DEC(toChars(""));
		strings[260]= DEC(toChars(""));
		strings[261]= DEC(toChars(""));
		strings[262]= DEC(toChars(""));
		strings[263]= DEC(toChars(""));
		strings[264]= DEC(toChars(""));
		strings[265]= DEC(toChars(""));
		strings[266]= DEC(toChars(""));
		strings[267]= DEC(toChars(""));
		strings[268]= DEC(toChars(""));
		strings[269]= DEC(toChars(""));
		strings[270]= DEC(toChars(""));
		strings[271]= DEC(toChars(""));
		strings[272]= DEC(toChars(""));
		strings[273]= DEC(toChars(""));
		strings[274]= DEC(toChars(""));
		strings[275]= DEC(toChars(""));
		strings[276]= DEC(toChars(""));
		strings[277]= DEC(toChars(""));
		strings[278]= DEC(toChars(""));
		strings[279]= DEC(toChars(""));
		strings[280]= DEC(toChars(""));
		strings[281]= DEC(toChars(""));
		strings[282]= DEC(toChars(""));
		strings[283]= DEC(toChars(""));
		strings[284]= DEC(toChars(""));
		strings[285]= DEC(toChars(""));
		strings[286]= DEC(toChars(""));
		strings[287]= DEC(toChars(""));
		strings[288]= DEC(toChars(""));
		strings[289]= DEC(toChars(""));
		strings[290]= DEC(toChars(""));
		strings[291]= DEC(toChars(""));
		strings[292]= DEC(toChars(""));
		strings[293]= DEC(toChars(""));
		strings[294]= DEC(toChars(""));
		strings[295]= DEC(toChars(""));
		strings[296]= DEC(toChars(""));
		strings[297]= DEC(toChars(""));
		strings[298]= DEC(toChars(""));
		strings[299]= DEC(toChars(""));
		strings[300]= DEC(toChars(""));
		strings[301]= DEC(toChars(""));
		strings[302]= DEC(toChars(""));
		strings[303]= DEC(toChars(""));
		strings[304]= DEC(toChars(""));
		strings[305]= DEC(toChars(""));
		strings[306]= DEC(toChars(""));
		strings[307]= DEC(toChars(""));
		strings[308]= DEC(toChars(""));
		strings[309]= DEC(toChars(""));
		strings[310]= DEC(toChars(""));
		strings[311]= DEC(toChars(""));
		strings[312]= DEC(toChars(""));
		strings[313]= DEC(toChars(""));
		strings[314]= DEC(toChars(""));
		strings[315]= DEC(toChars(""));
		strings[316]= DEC(toChars(""));
		strings[317]= DEC(toChars(""));
		strings[318]= DEC(toChars(""));
		strings[319]= DEC(toChars(""));
		strings[320]= DEC(toChars(""));
		strings[321]= DEC(toChars(""));
		strings[322]= DEC(toChars(""));
		strings[323]= DEC(toChars(""));
		strings[324]= DEC(toChars(""));
		strings[325]= DEC(toChars(""));
		strings[326]= DEC(toChars(""));
		strings[327]= DEC(toChars(""));
		strings[328]= DEC(toChars(""));
		strings[329]= DEC(toChars(""));
		strings[330]= DEC(toChars(""));
		strings[331]= DEC(toChars(""));
		strings[332]= DEC(toChars(""));
		strings[333]= DEC(toChars(""));
		strings[334]= DEC(toChars(""));
		strings[335]= DEC(toChars(""));
		strings[336]= DEC(toChars(""));
		strings[337]= DEC(toChars(""));
		strings[338]= DEC(toChars(""));
		strings[339]= DEC(toChars(""));
		strings[340]= DEC(toChars(""));
		strings[341]= DEC(toChars(""));
		strings[342]= DEC(toChars(""));
		strings[343]= DEC(toChars(""));
		strings[344]= DEC(toChars(""));
	}

	// Maps the file's extension to a MIME type; empty string when the extension is unknown.
	private static final String getMimeType( File _file ) {
		// Lowercasing the piece returned by splitPath makes the comparisons below case-insensitive
		// on that piece, while the table entries themselves are compared exactly as stored.
		String typeFichier = FileUtils2.splitPath(_file.getPath(), 8).toLowerCase();
		// The chained ternaries are evaluated left to right and stop at the first equal entry, so
		// the order of the pairs decides the result when one key appears more than once; the final
		// empty literal is the sentinel open() tests for to mean no match.
		return typeFichier.equals(strings[339]) ? strings[9] : typeFichier.equals(strings[236]) ? strings[35] : typeFichier
				.equals(strings[62]) ? strings[35] : typeFichier.equals(strings[228]) ? strings[35] : typeFichier
				.equals(strings[38]) ? strings[311] : typeFichier.equals(strings[272]) ? strings[336] : typeFichier
				.equals(strings[337]) ? strings[193] : typeFichier.equals(strings[284]) ? strings[247] : typeFichier
				.equals(strings[337]) ? strings[247] : typeFichier.equals(strings[128]) ? strings[208] : typeFichier
				.equals(strings[128]) ? strings[303] : typeFichier.equals(strings[17]) ? strings[208] : typeFichier
				.equals(strings[50]) ? strings[15] : typeFichier.equals(strings[82]) ? strings[188] : typeFichier
				.equals(strings[221]) ? strings[192] : typeFichier.equals(strings[183]) ? strings[192] : typeFichier
				.equals(strings[85]) ? strings[54] : typeFichier.equals(strings[130]) ? strings[54] : typeFichier
				.equals(strings[246]) ? strings[54] : typeFichier.equals(strings[118]) ? strings[54] : typeFichier
				.equals(strings[250]) ? strings[200] : typeFichier.equals(strings[165]) ? strings[200] : typeFichier
				.equals(strings[237]) ? strings[134] : typeFichier.equals(strings[320]) ? strings[134] : typeFichier
				.equals(strings[230]) ? strings[100] : typeFichier.equals(strings[254]) ? strings[255] : typeFichier
				.equals(strings[66]) ? strings[318] : typeFichier.equals(strings[161]) ? strings[40] : typeFichier
				.equals(strings[167]) ? strings[87] : typeFichier.equals(strings[79]) ? strings[238] : typeFichier
				.equals(strings[257]) ? strings[75] : typeFichier.equals(strings[80]) ? strings[328] : typeFichier
				.equals(strings[139]) ? strings[20] : typeFichier.equals(strings[177]) ? strings[219] : typeFichier
				.equals(strings[143]) ? strings[219] : typeFichier.equals(strings[304]) ? strings[188] : typeFichier
				.equals(strings[189]) ? strings[252] : typeFichier.equals(strings[234]) ? strings[306] : typeFichier
				.equals(strings[135]) ? strings[319] : typeFichier.equals(strings[152]) ? strings[317] : typeFichier
				.equals(strings[52]) ? strings[292] : typeFichier.equals(strings[310]) ? strings[274] : typeFichier
				.equals(strings[333]) ? strings[274] : typeFichier.equals(strings[95]) ? strings[22] : typeFichier
				.equals(strings[321]) ? strings[34] : typeFichier.equals(strings[181]) ? strings[283] : typeFichier
				.equals(strings[168]) ? strings[283] : typeFichier.equals(strings[99]) ? strings[283] : typeFichier
				.equals(strings[195]) ? strings[283] : typeFichier.equals(strings[276]) ? strings[14] : typeFichier
				.equals(strings[16]) ? strings[51] : typeFichier.equals(strings[111]) ? strings[136] : typeFichier
				.equals(strings[71]) ? strings[164] : typeFichier.equals(strings[91]) ? strings[141] : typeFichier
				.equals(strings[300]) ? strings[114] : typeFichier.equals(strings[57]) ? strings[18] : typeFichier
				.equals(strings[142]) ? strings[14] : typeFichier.equals(strings[267]) ? strings[47] : typeFichier
				.equals(strings[198]) ? strings[68] : typeFichier.equals(strings[56]) ? strings[68] : typeFichier
				.equals(strings[159]) ? strings[186] : typeFichier.equals(strings[344]) ? strings[235] : typeFichier
				.equals(strings[206]) ? strings[334] : typeFichier.equals(strings[106]) ? strings[124] : typeFichier
				.equals(strings[163]) ? strings[170] : typeFichier.equals(strings[63]) ? strings[131] : typeFichier
				.equals(strings[313]) ? strings[36] : typeFichier.equals(strings[31]) ? strings[196] : typeFichier
				.equals(strings[156]) ? strings[244] : typeFichier.equals(strings[158]) ? strings[218] : typeFichier
				.equals(strings[213]) ? strings[179] : typeFichier.equals(strings[115]) ? strings[179] : typeFichier
				.equals(strings[222]) ? strings[179] : typeFichier.equals(strings[146]) ? strings[179] : typeFichier
				.equals(strings[323]) ? strings[182] : typeFichier.equals(strings[342]) ? strings[182] : typeFichier
				.equals(strings[59]) ? strings[182] : typeFichier.equals(strings[117]) ? strings[182] : typeFichier
				.equals(strings[225]) ? strings[182] : typeFichier.equals(strings[25]) ? strings[182] : typeFichier
				.equals(strings[147]) ? strings[48] : typeFichier.equals(strings[275]) ? strings[209] : typeFichier
				.equals(strings[341]) ? strings[209] : typeFichier.equals(strings[107]) ? strings[209] : typeFichier
				.equals(strings[270]) ? strings[194] : typeFichier.equals(strings[151]) ? strings[37] : typeFichier
				.equals(strings[248]) ? strings[125] : typeFichier.equals(strings[88]) ? strings[125] : typeFichier
				.equals(strings[123]) ? strings[105] : typeFichier.equals(strings[308]) ? strings[24] : typeFichier
				.equals(strings[287]) ? strings[90] : typeFichier.equals(strings[184]) ? strings[178] : typeFichier
				.equals(strings[343]) ? strings[178] : typeFichier.equals(strings[21]) ? strings[178] : typeFichier
				.equals(strings[71]) ? strings[178] : typeFichier.equals(strings[174]) ? strings[178] : typeFichier
				.equals(strings[309]) ? strings[180] : typeFichier.equals(strings[64]) ? strings[201] : typeFichier
				.equals(strings[78]) ? strings[279] : typeFichier.equals(strings[169]) ? strings[207] : typeFichier
				.equals(strings[251]) ? strings[41] : typeFichier.equals(strings[326]) ? strings[102] : typeFichier
				.equals(strings[72]) ? strings[307] : typeFichier.equals(strings[10]) ? strings[29] : typeFichier
				.equals(strings[30]) ? strings[33] : typeFichier.equals(strings[260]) ? strings[33] : typeFichier
				.equals(strings[112]) ? strings[33] : typeFichier.equals(strings[220]) ? strings[324] : typeFichier
				.equals(strings[149]) ? strings[42] : typeFichier.equals(strings[249]) ? strings[305] : typeFichier
				.equals(strings[266]) ? strings[285] : typeFichier.equals(strings[301]) ? strings[214] : typeFichier
				.equals(strings[301]) ? strings[104] : typeFichier.equals(strings[145]) ? strings[243] : typeFichier
				.equals(strings[61]) ? strings[84] : typeFichier.equals(strings[8]) ? strings[45] : typeFichier
				.equals(strings[312]) ? strings[74] : typeFichier.equals(strings[172]) ? strings[83] : typeFichier
				.equals(strings[286]) ? strings[83] : typeFichier.equals(strings[129]) ? strings[83] : typeFichier
				.equals(strings[332]) ? strings[83] : typeFichier.equals(strings[289]) ? strings[280] : typeFichier
				.equals(strings[288]) ? strings[269] : typeFichier.equals(strings[271]) ? strings[278] : typeFichier
				.equals(strings[287]) ? strings[210] : typeFichier.equals(strings[138]) ? strings[325] : typeFichier
				.equals(strings[203]) ? strings[325] : typeFichier.equals(strings[117]) ? strings[325] : typeFichier
				.equals(strings[162]) ? strings[154] : typeFichier.equals(strings[46]) ? strings[154] : typeFichier
				.equals(strings[331]) ? strings[44] : typeFichier.equals(strings[93]) ? strings[44] : typeFichier
				.equals(strings[229]) ? strings[175] : typeFichier.equals(strings[211]) ? strings[109] : typeFichier
				.equals(strings[335]) ? strings[120] : typeFichier.equals(strings[137]) ? strings[231] : typeFichier
				.equals(strings[132]) ? strings[338] : typeFichier.equals(strings[27]) ? strings[13] : typeFichier
				.equals(strings[232]) ? strings[94] : typeFichier.equals(strings[314]) ? strings[264] : typeFichier
				.equals(strings[261]) ? strings[264] : typeFichier.equals(strings[291]) ? strings[73] : typeFichier
				.equals(strings[166]) ? strings[98] : typeFichier.equals(strings[187]) ? strings[299] : typeFichier
				.equals(strings[97]) ? strings[191] : typeFichier.equals(strings[103]) ? strings[191] : typeFichier
				.equals(strings[290]) ? strings[113] : typeFichier.equals(strings[256]) ? strings[227] : typeFichier
				.equals(strings[160]) ? strings[19] : typeFichier.equals(strings[185]) ? strings[340] : typeFichier
				.equals(strings[294]) ? strings[340] : typeFichier.equals(strings[92]) ? strings[340] : typeFichier
				.equals(strings[329]) ? strings[258] : typeFichier.equals(strings[133]) ? strings[32] : typeFichier
				.equals(strings[282]) ? strings[26] : typeFichier.equals(strings[282]) ? strings[110] : typeFichier
				.equals(strings[49]) ? strings[121] : typeFichier.equals(strings[189]) ? strings[259] : typeFichier
				.equals(strings[239]) ? strings[259] : typeFichier.equals(strings[212]) ? strings[219] : typeFichier
				.equals(strings[28]) ? strings[77] : typeFichier.equals(strings[150]) ? strings[77] : typeFichier
				.equals(strings[265]) ? strings[77] : typeFichier.equals(strings[60]) ? strings[281] : typeFichier
				.equals(strings[55]) ? strings[281] : typeFichier.equals(strings[67]) ? strings[316] : typeFichier
				.equals(strings[67]) ? strings[202] : typeFichier.equals(strings[245]) ? strings[140] : typeFichier
				.equals(strings[253]) ? strings[241] : typeFichier.equals(strings[127]) ? strings[153] : typeFichier
				.equals(strings[199]) ? strings[296] : typeFichier.equals(strings[263]) ? strings[96] : typeFichier
				.equals(strings[11]) ? strings[226] : typeFichier.equals(strings[119]) ? strings[204] : typeFichier
				.equals(strings[43]) ? strings[215] : typeFichier.equals(strings[242]) ? strings[116] : typeFichier
				.equals(strings[155]) ? strings[116] : typeFichier.equals(strings[76]) ? strings[65] : typeFichier
				.equals(strings[58]) ? strings[65] : typeFichier.equals(strings[108]) ? strings[65] : typeFichier
				.equals(strings[69]) ? strings[157] : typeFichier.equals(strings[12]) ? strings[157] : typeFichier
				.equals(strings[297]) ? strings[330] : typeFichier.equals(strings[86]) ? strings[15] : typeFichier
				.equals(strings[144]) ? strings[15] : typeFichier.equals(strings[302]) ? strings[15] : typeFichier
				.equals(strings[224]) ? strings[15] : typeFichier.equals(strings[205]) ? strings[15] : typeFichier
				.equals(strings[216]) ? strings[15] : typeFichier.equals(strings[273]) ? strings[15] : typeFichier
				.equals(strings[217]) ? strings[15] : typeFichier.equals(strings[50]) ? strings[15] : typeFichier
				.equals(strings[268]) ? strings[53] : typeFichier.equals(strings[300]) ? strings[240] : typeFichier
				.equals(strings[298]) ? strings[81] : typeFichier.equals(strings[173]) ? strings[81] : typeFichier
				.equals(strings[295]) ? strings[315] : typeFichier.equals(strings[89]) ? strings[322] : typeFichier
				.equals(strings[126]) ? strings[197] : typeFichier.equals(strings[277]) ? strings[39] : typeFichier
				.equals(strings[101]) ? strings[233] : typeFichier.equals(strings[230]) ? strings[190] : typeFichier
				.equals(strings[293]) ? strings[23] : typeFichier.equals(strings[70]) ? strings[171] : typeFichier
				.equals(strings[122]) ? strings[176] : typeFichier.equals(strings[262]) ? strings[223]
				: typeFichier.equals(strings[327]) ? strings[148] : typeFichier.equals(strings[69]) ? strings[148] : "";
	}

	/**
	 * Takes either a plain path or a string with a scheme; it throws WDFileException when a file
	 * path does not exist or when no activity accepts the intent, and otherwise returns after
	 * startActivity hands the intent to the system.
	 */
	static public final void open( String _fichier ) throws WDFileException {

		// One intent object is built here and reused by every branch, so the action set below
		// applies to files, to chooser results and to other URIs alike.
		Intent intent = new Intent();

		intent.setAction( strings[5] );

		String scheme;

		int pos = _fichier.indexOf( ':' );
		if( pos >= 0 ) {
			scheme = _fichier.substring( 0, pos + 1 );
		} else {
			// With no colon the input is treated as a local path by defaulting to FILE_SCHEME,
			// which guarantees the comparison below succeeds.
			scheme = FILE_SCHEME;
		}

		// equalsIgnoreCase lets an upper- or mixed-case scheme still select the file branch.
		if( scheme.equalsIgnoreCase( FILE_SCHEME ) ) {

			// The raw input, scheme included when present, is handed to FileUtils2.toFile, and the
			// existence check below works on whatever File it returns.
			File fichier = FileUtils2.toFile( _fichier );

			if( fichier.exists() ) {
				// An empty result means none of the table keys matched, which switches to the
				// chooser dialog instead of attaching a type.
				String	type	= getMimeType( fichier );
				if( !type.equals( "" ) ) {
					// Uri.fromFile produces a file-scheme Uri from the File, and setting data and
					// type together in one call keeps the explicit type from being cleared the way
					// a separate setData call would clear it.
					intent.setDataAndType(
							Uri.fromFile( fichier ),
							type
					);
				} else {
					// Unknown type: let the user pick how to open the file
					int[] modal = new int[1];
					// A one-element array lets the dismiss listener created below reach the same
					// wait handle that this method later passes to waitForHandle.
					modal[0] = DialogHelper.newWaitHandle();

					// The dialog is attached to whatever activity ActivityRegistry currently
					// reports, the same one later used to start the intent.
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( ActivityRegistry.getActivity() );
					// Being cancelable lets back or an outside tap dismiss the dialog without a
					// choice, which still fires the dismiss listener set below.
					dialogBuilder.setCancelable( true );
					dialogBuilder.setTitle(WDMSG.formatAltMessage(strings[7]));

					// Four captions, one per ITEM_ constant, each formatted from its own table
					// entry through WDMSG.formatAltMessage.
					String[] items = new String[4];
					items[ITEM_OPEN]     = WDMSG.formatAltMessage(strings[6]);
					items[ITEM_SHARE]    = WDMSG.formatAltMessage(strings[2]);
					items[ITEM_VIEW]     = WDMSG.formatAltMessage(strings[3]);
					items[ITEM_OTHER]    = WDMSG.formatAltMessage(strings[4]);
					// The listener receives both the intent and the file; in this branch open()
					// itself sets no data or type on the intent before it reaches startActivity.
					dialogBuilder.setItems(items, new OpenWithListener(intent, fichier) );

					final AlertDialog dialog = dialogBuilder.create();
					// The dismiss listener is registered before show() so that every way of
					// closing the dialog, by choice or by cancel, goes through it.
					dialog.setOnDismissListener( new DismissListener( modal ) );
					dialog.show();

					// Called only after show(), with the handle created above; the same handle
					// value is what DismissListener holds through the shared array.
					DialogHelper.waitForHandle(0L, modal[0], true, null);
				}
			} else {
				// Reached when the file path does not exist; no dialog is shown and no activity is
				// started.
				throw new WDFileException( WDMSG.formatMessage( strings[1] ) );
			}

		} else {
			// Non-file inputs are parsed as given and sent with no explicit type, so the receiving
			// app is chosen from the action and the Uri alone.
			Uri fichier = Uri.parse( _fichier );
			intent.setData( fichier );
		}

		// Every branch that does not throw reaches this call, including the chooser branch after
		// its wait returns.
		try {
			ActivityRegistry.getActivity().startActivity( intent );
		} catch( ActivityNotFoundException e ) {
			// ActivityNotFoundException is converted into WDFileException so callers handle only
			// one exception type from open().
			throw new WDFileException( WDMSG.formatMessage( strings[0] ) );
		}

	}

	// XOR-decodes the characters with a cycle of five keys
	private static String DEC( char[] _cryptedChars ){
		// Reassigned on every pass of the loop, so its starting value never reaches the output.
		char codeCle=0;
		char c;
		int length=_cryptedChars.length;
		// Works on the passed array in place: each character is replaced by its XOR with a key,
		// and the same array then backs the returned string.
		for(int i=0; length>i; i++ ) {
			c = _cryptedChars[i];
			// The key depends only on the position modulo 5, giving the repeating cycle 109, 24,
			// 49, 81, 31; position 7 gives 7 % 5 = 2 and so key 49.
			switch( i % 5 ) {
				case 0:
					codeCle=(char)109;
					break;
				case 1:
					codeCle=(char)24;
					break;
				case 2:
					codeCle=(char)49;
					break;
				case 3:
					codeCle=(char)81;
					break;
				default:
					codeCle=(char)31;
					break;
			}
			// XOR undoes itself, so applying the same key cycle twice restores the input; for
			// example value 65 at position 0 becomes 65 ^ 109 = 44, and 44 ^ 109 gives 65 again.
			_cryptedChars[i]=(char)(c^codeCle);
		}
		// intern() returns the canonical instance, so equal decoded texts across the table share
		// one String object.
		return new String( _cryptedChars ).intern();
	}

	private static char[] toChars( String _string ) {
		// toCharArray returns a new array, so DEC's in-place changes never touch the literal
		// passed in.
		char[] cles=_string.toCharArray();
		// Only an array of exactly one character is altered here; arrays of any other length go to
		// DEC unchanged.
		if(cles.length == 1) {
			// Combined with DEC's key 109 at position 0, a one-character input ends up XORed with
			// 31 ^ 109 = 114 overall.
			cles[0]^=31;
		}
		// The returned array is handed to DEC, which rewrites its contents in place.
		return cles;
	}
}
