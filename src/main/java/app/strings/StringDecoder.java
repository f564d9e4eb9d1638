/*
 * Rebuilds text at run time from three static tables. Each string is stored as a run of indices
 * into a character table: decode(n) reads the n-th start/length pair from segments, then maps each
 * entry of that run of charIndices through alphabet. The static initializer fills all three tables
 * once when the class is first used, before any decode call. Twelve strings are described,
 * numbered 0 to 11, and their runs lie end to end across all 356 index entries.
 */
package app.strings;

/**
 * Has only static members; callers use decode(n) with n from 0 to 11.
 */
public class StringDecoder {


    //Array containing all unique characters of application's strings
    public final static char[] alphabet = new char[66];

    //Start index of a string is at 0,2,4,6,...,so on
    //Length of a string is at 1,3,5,7,...,so on
    public final static int[] segments = new int[24];

    // Each entry is a string's character index in alphabet
    public final static short[] charIndices = new short[356];

    /**
     * Decode an encoded string at segment index and return resulting string
     *
     * @param index index of string
     * @return decoded string
     */
    public static String decode(int index) {
        // Doubling the string number reaches its pair. For example, decode(1) reads segments[2] =
        // 50 as the start and segments[3] = 80 as the length. Any index outside 0..11 makes these
        // reads throw ArrayIndexOutOfBoundsException.
        index = index + index;
        int start = segments[index];
        int length = segments[index + 1];

        // A zero length, as for strings 9 and 10, gives an empty array and so a zero-length
        // result.
        char[] characters = new char[length];

        // For decode(1) this walks charIndices[50] through charIndices[129], each value picking
        // one character from alphabet in order.
        for (int i = 0; i < length; i++) {
            characters[i] = alphabet[charIndices[start + i]];
        }

        // A new String is built on every call; nothing is cached, so repeated calls repeat the
        // lookups.
        String string = new String(characters);
        return string;
    }


  static {
      // Runs once during class initialization, after the field initializers above have allocated
      // the arrays. Static initializers run in textual order, so moving this block above those
      // declarations would make the init methods write into null arrays. The three calls do not
      // depend on each other, since only decode reads the tables.
      initAlphabet();
      initCharIndices();
      initSegments();
 }

/**
 * Fills all 66 slots by position. Each int literal is a constant within char range, so the
 * assignments compile without a cast. Calling it again rewrites the same values.
 */
public static void initAlphabet()
{
     // Positions matter: charIndices entries name slots here, so reordering these values changes
     // every decoded string that uses them.
     alphabet[0] = 70;
    alphabet[1] = 100;
    alphabet[2] = 119;
    alphabet[3] = 116;
    alphabet[4] = 75;
    alphabet[5] = 85;
    alphabet[6] = 55;
    alphabet[7] = 120;
    alphabet[8] = 76;
    alphabet[9] = 54;
    alphabet[10] = 108;
    alphabet[11] = 67;
    alphabet[12] = 71;
    alphabet[13] = 65;
    alphabet[14] = 87;
    alphabet[15] = 106;
    alphabet[16] = 86;
    alphabet[17] = 110;
    alphabet[18] = 114;
    alphabet[19] = 104;
    alphabet[20] = 113;
    alphabet[21] = 81;
    alphabet[22] = 66;
    alphabet[23] = 95;
    alphabet[24] = 83;
    alphabet[25] = 107;
    alphabet[26] = 56;
    alphabet[27] = 115;
    alphabet[28] = 103;
    alphabet[29] = 48;
    alphabet[30] = 109;
    alphabet[31] = 49;
    alphabet[32] = 50;
    alphabet[33] = 99;
    alphabet[34] = 98;
    alphabet[35] = 105;
    alphabet[36] = 102;
    alphabet[37] = 74;
    alphabet[38] = 122;
    alphabet[39] = 118;
    alphabet[40] = 112;
    alphabet[41] = 101;
    alphabet[42] = 72;
    alphabet[43] = 117;
    alphabet[44] = 53;
    alphabet[45] = 78;
    alphabet[46] = 58;
    alphabet[47] = 97;
    alphabet[48] = 47;
    alphabet[49] = 88;
    alphabet[50] = 121;
    alphabet[51] = 46;
    alphabet[52] = 84;
    alphabet[53] = 52;
    alphabet[54] = 69;
    alphabet[55] = 79;
    alphabet[56] = 77;
    alphabet[57] = 57;
    alphabet[58] = 73;
    alphabet[59] = 89;
    alphabet[60] = 51;
    alphabet[61] = 111;
    alphabet[62] = 90;
    alphabet[63] = 80;
    alphabet[64] = 82;
    alphabet[65] = 68;
}

/**
 * Fills every one of the 356 entries. Each value is a slot in alphabet, and the runs in segments
 * decide which entries belong to which string.
 */
public static void initCharIndices()
{
    // Entries 0 to 49 form string 0, since segments[0] = 0 and segments[1] = 50.
    charIndices[0] = 62;
    charIndices[1] = 29;
    charIndices[2] = 21;
    charIndices[3] = 41;
    charIndices[4] = 31;
    charIndices[5] = 4;
    charIndices[6] = 34;
    charIndices[7] = 2;
    charIndices[8] = 10;
    charIndices[9] = 15;
    charIndices[10] = 16;
    charIndices[11] = 62;
    charIndices[12] = 34;
    charIndices[13] = 37;
    charIndices[14] = 21;
    charIndices[15] = 20;
    charIndices[16] = 56;
    charIndices[17] = 5;
    charIndices[18] = 30;
    charIndices[19] = 28;
    charIndices[20] = 1;
    charIndices[21] = 31;
    charIndices[22] = 32;
    charIndices[23] = 53;
    charIndices[24] = 56;
    charIndices[25] = 41;
    charIndices[26] = 65;
    charIndices[27] = 22;
    charIndices[28] = 11;
    charIndices[29] = 15;
    charIndices[30] = 53;
    charIndices[31] = 47;
    charIndices[32] = 28;
    charIndices[33] = 39;
    charIndices[34] = 59;
    charIndices[35] = 20;
    charIndices[36] = 53;
    charIndices[37] = 26;
    charIndices[38] = 26;
    charIndices[39] = 42;
    charIndices[40] = 60;
    charIndices[41] = 33;
    charIndices[42] = 65;
    charIndices[43] = 15;
    charIndices[44] = 64;
    charIndices[45] = 62;
    charIndices[46] = 38;
    charIndices[47] = 36;
    charIndices[48] = 58;
    charIndices[49] = 63;
    // String 1 starts here: entries 50 to 129, from start 50 and length 80.
    charIndices[50] = 26;
    charIndices[51] = 16;
    charIndices[52] = 28;
    charIndices[53] = 56;
    charIndices[54] = 59;
    charIndices[55] = 31;
    charIndices[56] = 28;
    charIndices[57] = 9;
    charIndices[58] = 49;
    charIndices[59] = 50;
    charIndices[60] = 20;
    charIndices[61] = 8;
    charIndices[62] = 63;
    charIndices[63] = 37;
    charIndices[64] = 31;
    charIndices[65] = 26;
    charIndices[66] = 20;
    charIndices[67] = 25;
    charIndices[68] = 61;
    charIndices[69] = 47;
    charIndices[70] = 30;
    charIndices[71] = 4;
    charIndices[72] = 30;
    charIndices[73] = 24;
    charIndices[74] = 8;
    charIndices[75] = 37;
    charIndices[76] = 25;
    charIndices[77] = 57;
    charIndices[78] = 4;
    charIndices[79] = 24;
    charIndices[80] = 52;
    charIndices[81] = 19;
    charIndices[82] = 37;
    charIndices[83] = 40;
    charIndices[84] = 57;
    charIndices[85] = 15;
    charIndices[86] = 62;
    charIndices[87] = 22;
    charIndices[88] = 58;
    charIndices[89] = 58;
    charIndices[90] = 54;
    charIndices[91] = 64;
    charIndices[92] = 35;
    charIndices[93] = 65;
    charIndices[94] = 45;
    charIndices[95] = 27;
    charIndices[96] = 21;
    charIndices[97] = 59;
    charIndices[98] = 12;
    charIndices[99] = 18;
    charIndices[100] = 37;
    charIndices[101] = 55;
    charIndices[102] = 12;
    charIndices[103] = 42;
    charIndices[104] = 44;
    charIndices[105] = 6;
    charIndices[106] = 17;
    charIndices[107] = 18;
    charIndices[108] = 5;
    charIndices[109] = 56;
    charIndices[110] = 0;
    charIndices[111] = 3;
    charIndices[112] = 31;
    charIndices[113] = 22;
    charIndices[114] = 25;
    charIndices[115] = 57;
    charIndices[116] = 18;
    charIndices[117] = 18;
    charIndices[118] = 6;
    charIndices[119] = 13;
    charIndices[120] = 2;
    charIndices[121] = 24;
    charIndices[122] = 31;
    charIndices[123] = 35;
    charIndices[124] = 12;
    charIndices[125] = 4;
    charIndices[126] = 49;
    charIndices[127] = 37;
    charIndices[128] = 65;
    charIndices[129] = 19;
    // String 2 starts here: entries 130 to 175, from start 130 and length 46.
    charIndices[130] = 19;
    charIndices[131] = 3;
    charIndices[132] = 3;
    charIndices[133] = 40;
    charIndices[134] = 27;
    charIndices[135] = 46;
    charIndices[136] = 48;
    charIndices[137] = 48;
    charIndices[138] = 1;
    charIndices[139] = 35;
    charIndices[140] = 18;
    charIndices[141] = 34;
    charIndices[142] = 27;
    charIndices[143] = 51;
    charIndices[144] = 40;
    charIndices[145] = 3;
    charIndices[146] = 47;
    charIndices[147] = 51;
    charIndices[148] = 28;
    charIndices[149] = 61;
    charIndices[150] = 39;
    charIndices[151] = 51;
    charIndices[152] = 40;
    charIndices[153] = 25;
    charIndices[154] = 48;
    charIndices[155] = 1;
    charIndices[156] = 39;
    charIndices[157] = 27;
    charIndices[158] = 23;
    charIndices[159] = 1;
    charIndices[160] = 35;
    charIndices[161] = 18;
    charIndices[162] = 34;
    charIndices[163] = 27;
    charIndices[164] = 23;
    charIndices[165] = 47;
    charIndices[166] = 40;
    charIndices[167] = 35;
    charIndices[168] = 23;
    charIndices[169] = 28;
    charIndices[170] = 47;
    charIndices[171] = 3;
    charIndices[172] = 41;
    charIndices[173] = 2;
    charIndices[174] = 47;
    charIndices[175] = 50;
    // Strings 3 to 8 follow back to back from here: 176 plus 10, 26, 34, 10, 26 and 34 ends at
    // 316.
    charIndices[176] = 48;
    charIndices[177] = 3;
    charIndices[178] = 61;
    charIndices[179] = 25;
    charIndices[180] = 41;
    charIndices[181] = 17;
    charIndices[182] = 51;
    charIndices[183] = 40;
    charIndices[184] = 19;
    charIndices[185] = 40;
    charIndices[186] = 48;
    charIndices[187] = 1;
    charIndices[188] = 39;
    charIndices[189] = 27;
    charIndices[190] = 23;
    charIndices[191] = 1;
    charIndices[192] = 35;
    charIndices[193] = 18;
    charIndices[194] = 34;
    charIndices[195] = 27;
    charIndices[196] = 23;
    charIndices[197] = 40;
    charIndices[198] = 43;
    charIndices[199] = 34;
    charIndices[200] = 10;
    charIndices[201] = 35;
    charIndices[202] = 33;
    charIndices[203] = 23;
    charIndices[204] = 35;
    charIndices[205] = 30;
    charIndices[206] = 41;
    charIndices[207] = 35;
    charIndices[208] = 51;
    charIndices[209] = 40;
    charIndices[210] = 19;
    charIndices[211] = 40;
    charIndices[212] = 48;
    charIndices[213] = 1;
    charIndices[214] = 39;
    charIndices[215] = 27;
    charIndices[216] = 23;
    charIndices[217] = 1;
    charIndices[218] = 35;
    charIndices[219] = 18;
    charIndices[220] = 34;
    charIndices[221] = 27;
    charIndices[222] = 23;
    charIndices[223] = 40;
    charIndices[224] = 43;
    charIndices[225] = 34;
    charIndices[226] = 10;
    charIndices[227] = 35;
    charIndices[228] = 33;
    charIndices[229] = 23;
    charIndices[230] = 47;
    charIndices[231] = 33;
    charIndices[232] = 3;
    charIndices[233] = 35;
    charIndices[234] = 39;
    charIndices[235] = 35;
    charIndices[236] = 3;
    charIndices[237] = 50;
    charIndices[238] = 23;
    charIndices[239] = 10;
    charIndices[240] = 61;
    charIndices[241] = 28;
    charIndices[242] = 51;
    charIndices[243] = 40;
    charIndices[244] = 19;
    charIndices[245] = 40;
    charIndices[246] = 48;
    charIndices[247] = 3;
    charIndices[248] = 61;
    charIndices[249] = 25;
    charIndices[250] = 41;
    charIndices[251] = 17;
    charIndices[252] = 51;
    charIndices[253] = 40;
    charIndices[254] = 19;
    charIndices[255] = 40;
    charIndices[256] = 48;
    charIndices[257] = 1;
    charIndices[258] = 39;
    charIndices[259] = 27;
    charIndices[260] = 23;
    charIndices[261] = 1;
    charIndices[262] = 35;
    charIndices[263] = 18;
    charIndices[264] = 34;
    charIndices[265] = 27;
    charIndices[266] = 23;
    charIndices[267] = 40;
    charIndices[268] = 43;
    charIndices[269] = 34;
    charIndices[270] = 10;
    charIndices[271] = 35;
    charIndices[272] = 33;
    charIndices[273] = 23;
    charIndices[274] = 35;
    charIndices[275] = 30;
    charIndices[276] = 41;
    charIndices[277] = 35;
    charIndices[278] = 51;
    charIndices[279] = 40;
    charIndices[280] = 19;
    charIndices[281] = 40;
    charIndices[282] = 48;
    charIndices[283] = 1;
    charIndices[284] = 39;
    charIndices[285] = 27;
    charIndices[286] = 23;
    charIndices[287] = 1;
    charIndices[288] = 35;
    charIndices[289] = 18;
    charIndices[290] = 34;
    charIndices[291] = 27;
    charIndices[292] = 23;
    charIndices[293] = 40;
    charIndices[294] = 43;
    charIndices[295] = 34;
    charIndices[296] = 10;
    charIndices[297] = 35;
    charIndices[298] = 33;
    charIndices[299] = 23;
    charIndices[300] = 47;
    charIndices[301] = 33;
    charIndices[302] = 3;
    charIndices[303] = 35;
    charIndices[304] = 39;
    charIndices[305] = 35;
    charIndices[306] = 3;
    charIndices[307] = 50;
    charIndices[308] = 23;
    charIndices[309] = 10;
    charIndices[310] = 61;
    charIndices[311] = 28;
    charIndices[312] = 51;
    charIndices[313] = 40;
    charIndices[314] = 19;
    charIndices[315] = 40;
    // Entries from 316 on belong to string 11. Strings 9 and 10 also start at 316 but have length
    // 0, so they use none of them.
    charIndices[316] = 9;
    charIndices[317] = 8;
    charIndices[318] = 33;
    charIndices[319] = 17;
    charIndices[320] = 52;
    charIndices[321] = 37;
    charIndices[322] = 61;
    charIndices[323] = 5;
    charIndices[324] = 13;
    charIndices[325] = 13;
    charIndices[326] = 13;
    charIndices[327] = 13;
    charIndices[328] = 13;
    charIndices[329] = 55;
    charIndices[330] = 50;
    charIndices[331] = 6;
    charIndices[332] = 23;
    charIndices[333] = 14;
    charIndices[334] = 29;
    charIndices[335] = 27;
    charIndices[336] = 29;
    charIndices[337] = 40;
    charIndices[338] = 32;
    charIndices[339] = 38;
    charIndices[340] = 37;
    charIndices[341] = 0;
    charIndices[342] = 37;
    charIndices[343] = 50;
    charIndices[344] = 40;
    charIndices[345] = 44;
    charIndices[346] = 31;
    charIndices[347] = 1;
    charIndices[348] = 40;
    charIndices[349] = 31;
    charIndices[350] = 60;
    charIndices[351] = 30;
    charIndices[352] = 7;
    charIndices[353] = 40;
    charIndices[354] = 37;
    charIndices[355] = 50;
}

/**
 * Writes the 12 start/length pairs. Each start equals the previous start plus its length (0 + 50 =
 * 50, 50 + 80 = 130, 130 + 46 = 176, and so on), so the runs neither overlap nor leave gaps.
 * Changing one length requires shifting every later start.
 */
public static void initSegments()
{
    segments[0] = 0;
    segments[1] = 50;
    segments[2] = 50;
    segments[3] = 80;
    segments[4] = 130;
    segments[5] = 46;
    segments[6] = 176;
    segments[7] = 10;
    segments[8] = 186;
    segments[9] = 26;
    segments[10] = 212;
    segments[11] = 34;
    segments[12] = 246;
    segments[13] = 10;
    segments[14] = 256;
    segments[15] = 26;
    segments[16] = 282;
    segments[17] = 34;
    // Strings 9 and 10 both start at 316 with length 0, so decode returns a zero-length string for
    // them without reading charIndices.
    segments[18] = 316;
    segments[19] = 0;
    segments[20] = 316;
    segments[21] = 0;
    // The last pair ends at 316 + 40 = 356, the length of charIndices; a larger length here would
    // make decode read past the array's end.
    segments[22] = 316;
    segments[23] = 40;
}
}
