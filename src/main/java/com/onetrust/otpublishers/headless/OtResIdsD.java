/*
 * Holds int fields that all share the high hex digits 0x7f0b, so each value is 0x7f0b0000 =
 * 2131427328 plus the last four hex digits of its name, landing between 2131427347 and 2131429313;
 * because the top byte 0x7f is below the int sign bit, none is negative. The fields are static but
 * not final, so readers elsewhere get the value current at run time rather than one inlined when
 * they were compiled. Blank lines only split the fields into visual groups; a field's group has no
 * effect on its value.
 */
package com.onetrust.otpublishers.headless;

/**
 * Abstract with no abstract members and no declared constructor, so the class cannot be
 * instantiated directly and its fields are reached through the class name, as in
 * OtResIdsD.res_7f0b00a1.
 */
public abstract class OtResIdsD {
        /**
         * res_7f0b00a1 traces as 0x7f0b0000 = 2131427328 plus 0xa1 = 161, giving 2131427489; the
         * other seven values in this group come the same way from their own low four hex digits.
         */
        public static int res_7f0b00a1 = 2131427489;
        public static int res_7f0b012d = 2131427629;
        public static int res_7f0b0329 = 2131428137;
        public static int res_7f0b0417 = 2131428375;
        public static int res_7f0b0548 = 2131428680;
        public static int res_7f0b0641 = 2131428929;
        public static int res_7f0b0736 = 2131429174;
        public static int res_7f0b077c = 2131429244;

        /**
         * All but the fifth field sit one above their counterparts in the group before, as
         * 2131427490 does over 2131427489; the fifth, res_7f0b054a = 2131428682, sits two above
         * res_7f0b0548 = 2131428680.
         */
        public static int res_7f0b00a2 = 2131427490;
        public static int res_7f0b012e = 2131427630;
        public static int res_7f0b032a = 2131428138;
        public static int res_7f0b0418 = 2131428376;
        public static int res_7f0b054a = 2131428682;
        public static int res_7f0b0642 = 2131428930;
        public static int res_7f0b0737 = 2131429175;
        public static int res_7f0b077d = 2131429245;

        /**
         * res_7f0b00a4 = 2131427492 is two above res_7f0b00a2 because 0xa4 − 0xa2 = 2; since
         * values follow their names, gaps between hex suffixes show up as equal gaps between
         * stored numbers.
         */
        public static int res_7f0b00a4 = 2131427492;
        public static int res_7f0b012f = 2131427631;
        public static int res_7f0b032b = 2131428139;
        public static int res_7f0b0419 = 2131428377;
        public static int res_7f0b054b = 2131428683;
        public static int res_7f0b0643 = 2131428931;
        public static int res_7f0b0738 = 2131429176;
        public static int res_7f0b077e = 2131429246;

        /**
         * The low part 0x0130 is 304, so res_7f0b0130 holds 2131427328 + 304 = 2131427632.
         */
        public static int res_7f0b00a8 = 2131427496;
        public static int res_7f0b0130 = 2131427632;
        public static int res_7f0b032c = 2131428140;
        public static int res_7f0b041a = 2131428378;
        public static int res_7f0b054c = 2131428684;
        public static int res_7f0b0644 = 2131428932;
        public static int res_7f0b0739 = 2131429177;
        public static int res_7f0b077f = 2131429247;

        /**
         * res_7f0b033a = 2131428154 is 14 above res_7f0b032c = 2131428140 in the group before,
         * matching 0x33a − 0x32c = 826 − 812.
         */
        public static int res_7f0b00a9 = 2131427497;
        public static int res_7f0b0132 = 2131427634;
        public static int res_7f0b033a = 2131428154;
        public static int res_7f0b041b = 2131428379;
        public static int res_7f0b054d = 2131428685;
        public static int res_7f0b0645 = 2131428933;
        public static int res_7f0b073a = 2131429178;
        public static int res_7f0b0780 = 2131429248;

        public static int res_7f0b00ab = 2131427499;
        public static int res_7f0b0133 = 2131427635;
        public static int res_7f0b033c = 2131428156;
        public static int res_7f0b041c = 2131428380;
        public static int res_7f0b054e = 2131428686;
        public static int res_7f0b0646 = 2131428934;
        public static int res_7f0b073b = 2131429179;
        public static int res_7f0b0781 = 2131429249;

        /**
         * res_7f0b043a = 2131428410 sits 30 above res_7f0b041c = 2131428380 from the group before,
         * since 0x43a − 0x41c = 1082 − 1052 = 30.
         */
        public static int res_7f0b00ad = 2131427501;
        public static int res_7f0b0150 = 2131427664;
        public static int res_7f0b0346 = 2131428166;
        public static int res_7f0b043a = 2131428410;
        public static int res_7f0b054f = 2131428687;
        public static int res_7f0b0647 = 2131428935;
        public static int res_7f0b073c = 2131429180;
        public static int res_7f0b0782 = 2131429250;

        public static int res_7f0b00ae = 2131427502;
        public static int res_7f0b0151 = 2131427665;
        public static int res_7f0b0347 = 2131428167;
        public static int res_7f0b043b = 2131428411;
        public static int res_7f0b0551 = 2131428689;
        public static int res_7f0b0648 = 2131428936;
        public static int res_7f0b073d = 2131429181;
        public static int res_7f0b0783 = 2131429251;

        /**
         * res_7f0b043d holds 2131427328 + 1085 = 2131428413, and res_7f0b064a holds 2131427328 +
         * 1610 = 2131428938, with 1085 and 1610 being 0x43d and 0x64a.
         */
        public static int res_7f0b00af = 2131427503;
        public static int res_7f0b0152 = 2131427666;
        public static int res_7f0b0348 = 2131428168;
        public static int res_7f0b043d = 2131428413;
        public static int res_7f0b0552 = 2131428690;
        public static int res_7f0b064a = 2131428938;
        public static int res_7f0b073e = 2131429182;
        public static int res_7f0b0784 = 2131429252;

        public static int res_7f0b00b0 = 2131427504;
        public static int res_7f0b0153 = 2131427667;
        public static int res_7f0b0349 = 2131428169;
        public static int res_7f0b043e = 2131428414;
        public static int res_7f0b0553 = 2131428691;
        public static int res_7f0b064e = 2131428942;
        public static int res_7f0b073f = 2131429183;
        public static int res_7f0b0785 = 2131429253;

        /**
         * Low parts rise unevenly inside a group: 0x034a = 842 gives 2131428170, while the next
         * field's 0x04e3 = 1251 gives 2131428579, a step of 409 between neighbours.
         */
        public static int res_7f0b00b1 = 2131427505;
        public static int res_7f0b0154 = 2131427668;
        public static int res_7f0b034a = 2131428170;
        public static int res_7f0b04e3 = 2131428579;
        public static int res_7f0b0554 = 2131428692;
        public static int res_7f0b0656 = 2131428950;
        public static int res_7f0b0740 = 2131429184;
        public static int res_7f0b0786 = 2131429254;

        public static int res_7f0b00b2 = 2131427506;
        public static int res_7f0b0155 = 2131427669;
        public static int res_7f0b034b = 2131428171;
        public static int res_7f0b04e7 = 2131428583;
        public static int res_7f0b0555 = 2131428693;
        public static int res_7f0b0658 = 2131428952;
        public static int res_7f0b0741 = 2131429185;
        public static int res_7f0b0787 = 2131429255;

        /**
         * res_7f0b00ce = 2131427534 is 28 above res_7f0b00b2 = 2131427506 from the group before,
         * as 0xce − 0xb2 = 206 − 178 = 28.
         */
        public static int res_7f0b00ce = 2131427534;
        public static int res_7f0b0156 = 2131427670;
        public static int res_7f0b034c = 2131428172;
        public static int res_7f0b0518 = 2131428632;
        public static int res_7f0b0556 = 2131428694;
        public static int res_7f0b0668 = 2131428968;
        public static int res_7f0b0742 = 2131429186;
        public static int res_7f0b0788 = 2131429256;

        public static int res_7f0b00cf = 2131427535;
        public static int res_7f0b01d1 = 2131427793;
        public static int res_7f0b034d = 2131428173;
        public static int res_7f0b051a = 2131428634;
        public static int res_7f0b0558 = 2131428696;
        public static int res_7f0b0669 = 2131428969;
        public static int res_7f0b0743 = 2131429187;
        public static int res_7f0b0789 = 2131429257;

        /**
         * res_7f0b056c carries 0x56c = 1388 and so 2131428716; res_7f0b0677 carries 0x677 = 1655
         * and so 2131428983.
         */
        public static int res_7f0b00d0 = 2131427536;
        public static int res_7f0b01d2 = 2131427794;
        public static int res_7f0b034e = 2131428174;
        public static int res_7f0b051c = 2131428636;
        public static int res_7f0b056c = 2131428716;
        public static int res_7f0b0677 = 2131428983;
        public static int res_7f0b0744 = 2131429188;
        public static int res_7f0b078a = 2131429258;

        public static int res_7f0b00d1 = 2131427537;
        public static int res_7f0b01d3 = 2131427795;
        public static int res_7f0b034f = 2131428175;
        public static int res_7f0b051d = 2131428637;
        public static int res_7f0b056d = 2131428717;
        public static int res_7f0b0678 = 2131428984;
        public static int res_7f0b0745 = 2131429189;
        public static int res_7f0b078b = 2131429259;

        /**
         * res_7f0b0747 = 2131429191 because 0x747 is 1863 and 2131427328 + 1863 = 2131429191.
         */
        public static int res_7f0b00d8 = 2131427544;
        public static int res_7f0b01d4 = 2131427796;
        public static int res_7f0b0350 = 2131428176;
        public static int res_7f0b051e = 2131428638;
        public static int res_7f0b056e = 2131428718;
        public static int res_7f0b067a = 2131428986;
        public static int res_7f0b0747 = 2131429191;
        public static int res_7f0b078c = 2131429260;

        public static int res_7f0b00d9 = 2131427545;
        public static int res_7f0b01d5 = 2131427797;
        public static int res_7f0b0362 = 2131428194;
        public static int res_7f0b0520 = 2131428640;
        public static int res_7f0b056f = 2131428719;
        public static int res_7f0b0681 = 2131428993;
        public static int res_7f0b074a = 2131429194;
        public static int res_7f0b078d = 2131429261;

        /**
         * res_7f0b074d = 2131429197 and res_7f0b078e = 2131429262 differ by 65, which is 0x78e −
         * 0x74d = 1934 − 1869.
         */
        public static int res_7f0b00da = 2131427546;
        public static int res_7f0b01d6 = 2131427798;
        public static int res_7f0b0364 = 2131428196;
        public static int res_7f0b0521 = 2131428641;
        public static int res_7f0b0570 = 2131428720;
        public static int res_7f0b0682 = 2131428994;
        public static int res_7f0b074d = 2131429197;
        public static int res_7f0b078e = 2131429262;

        public static int res_7f0b00db = 2131427547;
        public static int res_7f0b01d7 = 2131427799;
        public static int res_7f0b0365 = 2131428197;
        public static int res_7f0b0522 = 2131428642;
        public static int res_7f0b0571 = 2131428721;
        public static int res_7f0b0683 = 2131428995;
        public static int res_7f0b074f = 2131429199;
        public static int res_7f0b078f = 2131429263;

        /**
         * res_7f0b0574 = 2131428724 comes from 0x574 = 1396, and res_7f0b0685 = 2131428997 from
         * 0x685 = 1669.
         */
        public static int res_7f0b00dc = 2131427548;
        public static int res_7f0b01d8 = 2131427800;
        public static int res_7f0b0366 = 2131428198;
        public static int res_7f0b0523 = 2131428643;
        public static int res_7f0b0574 = 2131428724;
        public static int res_7f0b0685 = 2131428997;
        public static int res_7f0b0750 = 2131429200;
        public static int res_7f0b0790 = 2131429264;

        public static int res_7f0b00dd = 2131427549;
        public static int res_7f0b01d9 = 2131427801;
        public static int res_7f0b0367 = 2131428199;
        public static int res_7f0b0524 = 2131428644;
        public static int res_7f0b0575 = 2131428725;
        public static int res_7f0b06ac = 2131429036;
        public static int res_7f0b0751 = 2131429201;
        public static int res_7f0b0791 = 2131429265;

        /**
         * res_7f0b0580 = 2131428736 since 0x580 is 1408; res_7f0b06ae = 2131429038 since 0x6ae is
         * 1710.
         */
        public static int res_7f0b00de = 2131427550;
        public static int res_7f0b01da = 2131427802;
        public static int res_7f0b0368 = 2131428200;
        public static int res_7f0b0525 = 2131428645;
        public static int res_7f0b0580 = 2131428736;
        public static int res_7f0b06ae = 2131429038;
        public static int res_7f0b0752 = 2131429202;
        public static int res_7f0b0792 = 2131429266;

        public static int res_7f0b00df = 2131427551;
        public static int res_7f0b01db = 2131427803;
        public static int res_7f0b0369 = 2131428201;
        public static int res_7f0b0526 = 2131428646;
        public static int res_7f0b0581 = 2131428737;
        public static int res_7f0b06b0 = 2131429040;
        public static int res_7f0b0753 = 2131429203;
        public static int res_7f0b0794 = 2131429268;

        /**
         * res_7f0b01f3 = 2131427827 comes from 0x1f3 = 499, and res_7f0b0796 = 2131429270 from
         * 0x796 = 1942.
         */
        public static int res_7f0b00e0 = 2131427552;
        public static int res_7f0b01f3 = 2131427827;
        public static int res_7f0b036a = 2131428202;
        public static int res_7f0b0528 = 2131428648;
        public static int res_7f0b0582 = 2131428738;
        public static int res_7f0b06bb = 2131429051;
        public static int res_7f0b0754 = 2131429204;
        public static int res_7f0b0796 = 2131429270;

        public static int res_7f0b00e2 = 2131427554;
        public static int res_7f0b01f4 = 2131427828;
        public static int res_7f0b036b = 2131428203;
        public static int res_7f0b052a = 2131428650;
        public static int res_7f0b0583 = 2131428739;
        public static int res_7f0b06be = 2131429054;
        public static int res_7f0b0755 = 2131429205;
        public static int res_7f0b0797 = 2131429271;

        /**
         * This and the following groups, up to the one opening with res_7f0b0021, hold nine fields
         * each, the extra one leading with a small low part; res_7f0b0013 = 2131427347 (0x13 = 19)
         * is the lowest value in the class.
         */
        public static int res_7f0b0013 = 2131427347;
        public static int res_7f0b00e3 = 2131427555;
        public static int res_7f0b01f5 = 2131427829;
        public static int res_7f0b036c = 2131428204;
        public static int res_7f0b052b = 2131428651;
        public static int res_7f0b0584 = 2131428740;
        public static int res_7f0b06da = 2131429082;
        public static int res_7f0b0756 = 2131429206;
        public static int res_7f0b0798 = 2131429272;

        /**
         * res_7f0b038b = 2131428235 is 31 above res_7f0b036c = 2131428204 in the group before,
         * matching 0x38b − 0x36c = 907 − 876.
         */
        public static int res_7f0b0014 = 2131427348;
        public static int res_7f0b00e5 = 2131427557;
        public static int res_7f0b01f6 = 2131427830;
        public static int res_7f0b038b = 2131428235;
        public static int res_7f0b052c = 2131428652;
        public static int res_7f0b059b = 2131428763;
        public static int res_7f0b06f2 = 2131429106;
        public static int res_7f0b0757 = 2131429207;
        public static int res_7f0b07a3 = 2131429283;

        public static int res_7f0b0015 = 2131427349;
        public static int res_7f0b00e6 = 2131427558;
        public static int res_7f0b01f7 = 2131427831;
        public static int res_7f0b038c = 2131428236;
        public static int res_7f0b052e = 2131428654;
        public static int res_7f0b059c = 2131428764;
        public static int res_7f0b06f3 = 2131429107;
        public static int res_7f0b0758 = 2131429208;
        public static int res_7f0b07a4 = 2131429284;

        /**
         * res_7f0b0216 = 2131427862 because 0x216 is 534, and res_7f0b05b4 = 2131428788 because
         * 0x5b4 is 1460.
         */
        public static int res_7f0b0016 = 2131427350;
        public static int res_7f0b00e7 = 2131427559;
        public static int res_7f0b0216 = 2131427862;
        public static int res_7f0b038e = 2131428238;
        public static int res_7f0b052f = 2131428655;
        public static int res_7f0b05b4 = 2131428788;
        public static int res_7f0b06f4 = 2131429108;
        public static int res_7f0b0759 = 2131429209;
        public static int res_7f0b07a5 = 2131429285;

        public static int res_7f0b0017 = 2131427351;
        public static int res_7f0b00e8 = 2131427560;
        public static int res_7f0b023e = 2131427902;
        public static int res_7f0b039e = 2131428254;
        public static int res_7f0b0530 = 2131428656;
        public static int res_7f0b05b5 = 2131428789;
        public static int res_7f0b071f = 2131429151;
        public static int res_7f0b075a = 2131429210;
        public static int res_7f0b07a6 = 2131429286;

        /**
         * res_7f0b0720 = 2131429152 and res_7f0b075b = 2131429211 differ by 59, matching 0x75b −
         * 0x720 = 1883 − 1824.
         */
        public static int res_7f0b0018 = 2131427352;
        public static int res_7f0b00e9 = 2131427561;
        public static int res_7f0b023f = 2131427903;
        public static int res_7f0b039f = 2131428255;
        public static int res_7f0b0531 = 2131428657;
        public static int res_7f0b05b6 = 2131428790;
        public static int res_7f0b0720 = 2131429152;
        public static int res_7f0b075b = 2131429211;
        public static int res_7f0b07a7 = 2131429287;

        public static int res_7f0b0019 = 2131427353;
        public static int res_7f0b00f2 = 2131427570;
        public static int res_7f0b0240 = 2131427904;
        public static int res_7f0b03a0 = 2131428256;
        public static int res_7f0b0532 = 2131428658;
        public static int res_7f0b05b7 = 2131428791;
        public static int res_7f0b0721 = 2131429153;
        public static int res_7f0b075c = 2131429212;
        public static int res_7f0b07af = 2131429295;

        /**
         * res_7f0b0110 = 2131427600 (0x110 = 272) stands 30 above res_7f0b00f2 = 2131427570 (0xf2
         * = 242) from the group before.
         */
        public static int res_7f0b001a = 2131427354;
        public static int res_7f0b0110 = 2131427600;
        public static int res_7f0b0241 = 2131427905;
        public static int res_7f0b03a1 = 2131428257;
        public static int res_7f0b0533 = 2131428659;
        public static int res_7f0b05b8 = 2131428792;
        public static int res_7f0b0722 = 2131429154;
        public static int res_7f0b075d = 2131429213;
        public static int res_7f0b07b0 = 2131429296;

        public static int res_7f0b001b = 2131427355;
        public static int res_7f0b0111 = 2131427601;
        public static int res_7f0b0242 = 2131427906;
        public static int res_7f0b03a2 = 2131428258;
        public static int res_7f0b0534 = 2131428660;
        public static int res_7f0b05b9 = 2131428793;
        public static int res_7f0b0723 = 2131429155;
        public static int res_7f0b075e = 2131429214;
        public static int res_7f0b07b1 = 2131429297;

        /**
         * res_7f0b05bd = 2131428797 is four above res_7f0b05b9 = 2131428793 in the group before,
         * as 0x5bd − 0x5b9 = 4.
         */
        public static int res_7f0b001c = 2131427356;
        public static int res_7f0b0112 = 2131427602;
        public static int res_7f0b0243 = 2131427907;
        public static int res_7f0b03a3 = 2131428259;
        public static int res_7f0b0535 = 2131428661;
        public static int res_7f0b05bd = 2131428797;
        public static int res_7f0b0724 = 2131429156;
        public static int res_7f0b075f = 2131429215;
        public static int res_7f0b07b2 = 2131429298;

        public static int res_7f0b001d = 2131427357;
        public static int res_7f0b0113 = 2131427603;
        public static int res_7f0b0244 = 2131427908;
        public static int res_7f0b03a4 = 2131428260;
        public static int res_7f0b0537 = 2131428663;
        public static int res_7f0b05be = 2131428798;
        public static int res_7f0b0725 = 2131429157;
        public static int res_7f0b0760 = 2131429216;
        public static int res_7f0b07b3 = 2131429299;

        /**
         * res_7f0b0620 = 2131428896 (0x620 = 1568) rises 98 over res_7f0b05be = 2131428798 (0x5be
         * = 1470) from the group before.
         */
        public static int res_7f0b001e = 2131427358;
        public static int res_7f0b0114 = 2131427604;
        public static int res_7f0b0245 = 2131427909;
        public static int res_7f0b03a5 = 2131428261;
        public static int res_7f0b0538 = 2131428664;
        public static int res_7f0b0620 = 2131428896;
        public static int res_7f0b0726 = 2131429158;
        public static int res_7f0b0761 = 2131429217;
        public static int res_7f0b07b4 = 2131429300;

        public static int res_7f0b001f = 2131427359;
        public static int res_7f0b0115 = 2131427605;
        public static int res_7f0b0246 = 2131427910;
        public static int res_7f0b03a6 = 2131428262;
        public static int res_7f0b0539 = 2131428665;
        public static int res_7f0b0621 = 2131428897;
        public static int res_7f0b0727 = 2131429159;
        public static int res_7f0b0762 = 2131429218;
        public static int res_7f0b07b6 = 2131429302;

        /**
         * res_7f0b07c0 = 2131429312 (0x7c0 = 1984) is ten above res_7f0b07b6 = 2131429302 (0x7b6 =
         * 1974).
         */
        public static int res_7f0b0020 = 2131427360;
        public static int res_7f0b0116 = 2131427606;
        public static int res_7f0b0247 = 2131427911;
        public static int res_7f0b03a7 = 2131428263;
        public static int res_7f0b053a = 2131428666;
        public static int res_7f0b0622 = 2131428898;
        public static int res_7f0b0728 = 2131429160;
        public static int res_7f0b0763 = 2131429219;
        public static int res_7f0b07c0 = 2131429312;

        /**
         * Last nine-field group; its final field res_7f0b07c1 = 2131429313 (0x7c1 = 1985) holds
         * the highest value in the class.
         */
        public static int res_7f0b0021 = 2131427361;
        public static int res_7f0b0117 = 2131427607;
        public static int res_7f0b0248 = 2131427912;
        public static int res_7f0b03cb = 2131428299;
        public static int res_7f0b053b = 2131428667;
        public static int res_7f0b0632 = 2131428914;
        public static int res_7f0b0729 = 2131429161;
        public static int res_7f0b0764 = 2131429220;
        public static int res_7f0b07c1 = 2131429313;

        /**
         * Groups return to eight fields from here on; res_7f0b03ce = 2131428302 comes from 0x3ce =
         * 974.
         */
        public static int res_7f0b0022 = 2131427362;
        public static int res_7f0b0118 = 2131427608;
        public static int res_7f0b0249 = 2131427913;
        public static int res_7f0b03ce = 2131428302;
        public static int res_7f0b053c = 2131428668;
        public static int res_7f0b0633 = 2131428915;
        public static int res_7f0b072a = 2131429162;
        public static int res_7f0b0765 = 2131429221;

        public static int res_7f0b0023 = 2131427363;
        public static int res_7f0b0119 = 2131427609;
        public static int res_7f0b024a = 2131427914;
        public static int res_7f0b03d1 = 2131428305;
        public static int res_7f0b053d = 2131428669;
        public static int res_7f0b0634 = 2131428916;
        public static int res_7f0b072b = 2131429163;
        public static int res_7f0b0766 = 2131429222;

        /**
         * res_7f0b03d4 = 2131428308 is three above res_7f0b03d1 = 2131428305 in the group before,
         * as 0x3d4 − 0x3d1 = 3.
         */
        public static int res_7f0b0024 = 2131427364;
        public static int res_7f0b011a = 2131427610;
        public static int res_7f0b024b = 2131427915;
        public static int res_7f0b03d4 = 2131428308;
        public static int res_7f0b053e = 2131428670;
        public static int res_7f0b0635 = 2131428917;
        public static int res_7f0b072c = 2131429164;
        public static int res_7f0b0767 = 2131429223;

        public static int res_7f0b0025 = 2131427365;
        public static int res_7f0b011b = 2131427611;
        public static int res_7f0b024c = 2131427916;
        public static int res_7f0b0405 = 2131428357;
        public static int res_7f0b053f = 2131428671;
        public static int res_7f0b0636 = 2131428918;
        public static int res_7f0b072d = 2131429165;
        public static int res_7f0b0768 = 2131429224;

        /**
         * res_7f0b0407 = 2131428359 and res_7f0b0769 = 2131429225 come from 0x407 = 1031 and 0x769
         * = 1897.
         */
        public static int res_7f0b0026 = 2131427366;
        public static int res_7f0b011c = 2131427612;
        public static int res_7f0b024d = 2131427917;
        public static int res_7f0b0407 = 2131428359;
        public static int res_7f0b0540 = 2131428672;
        public static int res_7f0b0637 = 2131428919;
        public static int res_7f0b072e = 2131429166;
        public static int res_7f0b0769 = 2131429225;

        public static int res_7f0b0027 = 2131427367;
        public static int res_7f0b0120 = 2131427616;
        public static int res_7f0b0250 = 2131427920;
        public static int res_7f0b0408 = 2131428360;
        public static int res_7f0b0541 = 2131428673;
        public static int res_7f0b0638 = 2131428920;
        public static int res_7f0b0730 = 2131429168;
        public static int res_7f0b076a = 2131429226;

        /**
         * res_7f0b076c = 2131429228 is two above res_7f0b076a = 2131429226 in the group before.
         */
        public static int res_7f0b0028 = 2131427368;
        public static int res_7f0b0121 = 2131427617;
        public static int res_7f0b0251 = 2131427921;
        public static int res_7f0b0409 = 2131428361;
        public static int res_7f0b0542 = 2131428674;
        public static int res_7f0b063a = 2131428922;
        public static int res_7f0b0731 = 2131429169;
        public static int res_7f0b076c = 2131429228;

        public static int res_7f0b0029 = 2131427369;
        public static int res_7f0b0122 = 2131427618;
        public static int res_7f0b025d = 2131427933;
        public static int res_7f0b040a = 2131428362;
        public static int res_7f0b0543 = 2131428675;
        public static int res_7f0b063c = 2131428924;
        public static int res_7f0b0732 = 2131429170;
        public static int res_7f0b076d = 2131429229;

        /**
         * res_7f0b0779 = 2131429241 (0x779 = 1913) is 12 above res_7f0b076d = 2131429229 (0x76d =
         * 1901) from the group before.
         */
        public static int res_7f0b002a = 2131427370;
        public static int res_7f0b0123 = 2131427619;
        public static int res_7f0b025e = 2131427934;
        public static int res_7f0b0414 = 2131428372;
        public static int res_7f0b0545 = 2131428677;
        public static int res_7f0b063e = 2131428926;
        public static int res_7f0b0733 = 2131429171;
        public static int res_7f0b0779 = 2131429241;

        /**
         * res_7f0b009f = 2131427487 (0x9f = 159) is 117 above res_7f0b002a = 2131427370 (0x2a =
         * 42) that opens the group before.
         */
        public static int res_7f0b009f = 2131427487;
        public static int res_7f0b0124 = 2131427620;
        public static int res_7f0b025f = 2131427935;
        public static int res_7f0b0415 = 2131428373;
        public static int res_7f0b0546 = 2131428678;
        public static int res_7f0b063f = 2131428927;
        public static int res_7f0b0734 = 2131429172;
        public static int res_7f0b077a = 2131429242;

        /**
         * res_7f0b00a0 = 2131427488 is one below res_7f0b00a1 = 2131427489 at the top of the
         * class, and res_7f0b077b = 2131429243 is one below res_7f0b077c there.
         */
        public static int res_7f0b00a0 = 2131427488;
        public static int res_7f0b012c = 2131427628;
        public static int res_7f0b0260 = 2131427936;
        public static int res_7f0b0416 = 2131428374;
        public static int res_7f0b0547 = 2131428679;
        public static int res_7f0b0640 = 2131428928;
        public static int res_7f0b0735 = 2131429173;
        public static int res_7f0b077b = 2131429243;
}
