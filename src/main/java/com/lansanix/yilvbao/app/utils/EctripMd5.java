/*
 * Computes an MD5 digest in plain Java over input with a fixed suffix appended, and checks a plain
 * string against a hex digest. A constructor turns the input into padded little-endian 32-bit
 * words and resets the four state registers. calc() then runs the four rounds over each 64-byte
 * block and folds the results into the registers, which toString() and getregs() read. The
 * constructor must come first, and calc() must run exactly once before the result is read, because
 * calc() keeps working from whatever the registers hold. md5() takes a separate path through
 * EncryptUtil.
 */
package com.lansanix.yilvbao.app.utils;

public class EctripMd5 {
  /**
   * Padded message as 32-bit words, four bytes each, least significant byte first; mdinit fills it
   * and the round methods read it sixteen words at a time.
   */
  int[] words;
  /**
   * Always a multiple of 16, since mdinit pads to a whole number of 64-byte blocks.
   */
  int numwords;
  /**
   * Running registers A to D; they hold the digest once calc() finishes.
   */
  int stateA      ; 
  int stateB      ;
  int stateC      ;
  int stateD      ;   
  public static String md5(String s)
  {
     // Delegates to EncryptUtil with the same MD5KEY_PWD suffix and upper-cases the hex it
     // returns.
     return EncryptUtil.MD5Hex(s+ EncryptUtil.MD5KEY_PWD).toUpperCase();
  }

  public static boolean compareToMd5(String mingwen,String miwen){
	    // The String constructor appends MD5KEY_PWD, so miwen must be a digest of the plain text
	    // plus that suffix.
	    EctripMd5 md5=new EctripMd5(mingwen);
	    md5.calc();
	    // toString() produces lowercase hex; the case-insensitive compare lets an upper-case
	    // digest string match as well.
	    if(miwen.equalsIgnoreCase(md5.toString())){
	      return true;  
	    }else{
	      return false;
	    }
	    
	  }
  public EctripMd5 (String s){
	  // The suffix is added before the bytes are taken, so it is hashed together with the text.
	  s=s+ EncryptUtil.MD5KEY_PWD;
    byte b[] = new byte[s.length()];
    // Each char keeps only its low 8 bits, so characters above 0xFF are not hashed as their UTF-8
    // bytes; plain ASCII is hashed byte for byte.
    for(int i=0;i<s.length();i++)
      b[i] = (byte)(s.charAt(i)&0xff);
    mdinit(b);
  }

  public EctripMd5 (byte[] in) {
    // Suffix bytes come from the platform default charset; this constructor appends "ectrip", not
    // MD5KEY_PWD.
    byte[] ec = "ectrip".getBytes();
    byte[] in1 = new byte[ ec.length + in.length ];
    System.arraycopy(in,0,in1,0,in.length);
    // The input goes first and the suffix fills the last ec.length bytes; for example, 3 input
    // bytes give 9 bytes with "ectrip" at positions 3 to 8.
    System.arraycopy(ec,0,in1,in1.length-ec.length,ec.length);
    mdinit( in1 );
  }
/*对传入的字节进行分块以及求余数，然后把每四个字节的内容加入到一个int当中去*/
  public void mdinit(byte[] in) {
    int i;
    int newlen;
    long datalenbits;
    byte b[];
    int endblklen,pad;
    // Message length in bits, written into the last 8 bytes of the padding.
    datalenbits = in.length * 8;
    endblklen = in.length % 64;

    // At least 9 bytes must follow the data: the 0x80 marker and the 8-byte length. If the last
    // block already holds 56 or more bytes there is no room, so a whole extra block is added. For
    // example, 10 bytes give pad 54 and newlen 64, 60 bytes give pad 68 and newlen 128, and
    // exactly 64 bytes give pad 64 and newlen 128.
    if(endblklen < 56) {
      pad = 64 - endblklen;
    } else {
      pad = 64 - endblklen + 64;
    }

    newlen = in.length + pad;
    // Java zero-fills a new array, so every byte between the 0x80 marker and the length field
    // starts out as 0.
    b = new byte[newlen];
    for(i=0;i<in.length;i++)
      b[i] = in[i];
    // A single 1 bit directly after the data marks where the message ends.
    b[in.length] = (byte)0x80;
    for(i=b.length+1;i<newlen - 8;i++) {
      b[i] = 0;
    }
    // The length is stored little-endian, lowest byte first, taking all eight bytes of the long.
    for(i=0;i<8;i++) {
      b[newlen - 8 + i] = (byte)(datalenbits & 0xff);
      datalenbits >>= 8;
    }
    // The registers are reset to their fixed starting values every time mdinit runs.
    stateA = 0x67452301;
    stateB = 0xefcdab89;
    stateC = 0x98badcfe;
    stateD = 0x10325476;

    numwords = newlen / 4;
    words = new int[numwords];

    // Packs bytes little-endian, so bytes 01 02 03 04 become 0x04030201; the & 0xff keeps a
    // negative byte's sign extension out of the higher bits.
    for(i = 0; i < newlen; i += 4) {
      words[i / 4] =
          ((int) b[i]&0xff) +
          (((int) b[i + 1]&0xff) << 8) +
          (((int) b[i + 2]&0xff) << 16) +
          (((int) b[i + 3]&0xff) << 24);

    }
  }
/*MD5 的四个辅助函数，分别用于四轮运算*/
  private static int selectF(int x_p,int y_p,int z_p){
    // Bitwise choice: each result bit comes from y where x is 1 and from z where x is 0.
    return (x_p & y_p)|((~x_p) & z_p);
  }

  private static int selectG(int x_p,int y_p,int z_p){
    // Bitwise choice keyed on z: bits come from x where z is 1 and from y where z is 0.
    return (x_p & z_p)|(y_p & (~ z_p));
  }

  private static int parity(int x_p,int y_p,int z_p){
    // Bitwise XOR of all three inputs, used in round three.
    return(x_p ^ y_p ^ z_p);
  }

  private static int nonlinearI(int x_p,int y_p,int z_p){
    // y XOR (x OR NOT z), used in round four.
    return ( y_p ^(x_p | ~z_p));
  }
/*对一个int类型的值进行循环左移操作*/
  static int rotintlft(int val,int numbits) {
    // The unsigned shift brings the bits pushed out on the left back in on the right; the rounds
    // only pass counts from 4 to 23.
    return ((val << numbits) | (val >>> (32-numbits)));
  }

  /**
   * Writes the int as 8 lowercase hex digits, lowest byte first and high nibble before low within
   * each byte, so 0x12345678 gives "78563412".
   */
  static String tohex(int i) {
    int b;
    String tmpstr = "";

    for(b=0;b<4;b++) {
      tmpstr += Integer.toString( (i >> 4) & 15, 16) +
          Integer.toString( i & 15, 16) ;
      i >>= 8;
    }

    return tmpstr;
  }
/*开始运算每个数组里面的前16
 个的所得到的结果*/
  void round1(int blk) {
    // Block blk covers words[blk*16] to words[blk*16+15].
    int blkaddr =blk * 16;
    /*注意到下面的式子中，结构都是一致的，只是变量顺序以及取值是变化的*/
    stateA = stateB + rotintlft( (stateA + selectF(stateB,stateC,stateD)+words[blkaddr+ 0]-680876936), 7);
    stateD = stateA + rotintlft( (stateD + selectF(stateA,stateB,stateC)+words[blkaddr+ 1]-389564586),12);
    stateC = stateD + rotintlft( (stateC + selectF(stateD,stateA,stateB)+words[blkaddr+ 2]+606105819),17);
    stateB = stateC + rotintlft( (stateB + selectF(stateC,stateD,stateA)+words[blkaddr+ 3]-1044525330),22);

    stateA = stateB + rotintlft( (stateA + selectF(stateB,stateC,stateD)+words[blkaddr+ 4]-176418897), 7);
    stateD = stateA + rotintlft( (stateD + selectF(stateA,stateB,stateC)+words[blkaddr+ 5]+1200080426),12);
    stateC = stateD + rotintlft( (stateC + selectF(stateD,stateA,stateB)+words[blkaddr+ 6]-1473231341),17);
    stateB = stateC + rotintlft( (stateB + selectF(stateC,stateD,stateA)+words[blkaddr+ 7]-45705983),22);

    stateA = stateB + rotintlft( (stateA + selectF(stateB,stateC,stateD)+words[blkaddr+ 8]+1770035416), 7);
    stateD = stateA + rotintlft( (stateD + selectF(stateA,stateB,stateC)+words[blkaddr+ 9]-1958414417),12);
    stateC = stateD + rotintlft( (stateC + selectF(stateD,stateA,stateB)+words[blkaddr+10]-42063),17);
    stateB = stateC + rotintlft( (stateB + selectF(stateC,stateD,stateA)+words[blkaddr+11]-1990404162),22);

    stateA = stateB + rotintlft( (stateA + selectF(stateB,stateC,stateD)+words[blkaddr+12]+1804603682), 7);
    stateD = stateA + rotintlft( (stateD + selectF(stateA,stateB,stateC)+words[blkaddr+13]-40341101),12);
    stateC = stateD + rotintlft( (stateC + selectF(stateD,stateA,stateB)+words[blkaddr+14]-1502002290),17);
    stateB = stateC + rotintlft( (stateB + selectF(stateC,stateD,stateA)+words[blkaddr+15]+1236535329),22);
  }
  /*这里一样也跟上面一样*/
  void round2(int blk) {
    // Same step pattern with selectG and shifts 5, 9, 14 and 20; words advance by five modulo 16:
    // 1, 6, 11, 0, 5 and so on.
    int blkaddr = blk * 16;

    stateA = stateB + rotintlft( (stateA + selectG(stateB,stateC,stateD)+words[blkaddr+ 1]-165796510), 5);
    stateD = stateA + rotintlft( (stateD + selectG(stateA,stateB,stateC)+words[blkaddr+ 6]-1069501632), 9);
    stateC = stateD + rotintlft( (stateC + selectG(stateD,stateA,stateB)+words[blkaddr+11]+643717713),14);
    stateB = stateC + rotintlft( (stateB + selectG(stateC,stateD,stateA)+words[blkaddr+ 0]-373897302),20);

    stateA = stateB + rotintlft( (stateA + selectG(stateB,stateC,stateD)+words[blkaddr+ 5]-701558691), 5);
    stateD = stateA + rotintlft( (stateD + selectG(stateA,stateB,stateC)+words[blkaddr+10]+38016083), 9);
    stateC = stateD + rotintlft( (stateC + selectG(stateD,stateA,stateB)+words[blkaddr+15]-660478335),14);
    stateB = stateC + rotintlft( (stateB + selectG(stateC,stateD,stateA)+words[blkaddr+ 4]-405537848),20);

    stateA = stateB + rotintlft( (stateA + selectG(stateB,stateC,stateD)+words[blkaddr+ 9]+568446438), 5);
    stateD = stateA + rotintlft( (stateD + selectG(stateA,stateB,stateC)+words[blkaddr+14]-1019803690), 9);
    stateC = stateD + rotintlft( (stateC + selectG(stateD,stateA,stateB)+words[blkaddr+ 3]-187363961),14);
    stateB = stateC + rotintlft( (stateB + selectG(stateC,stateD,stateA)+words[blkaddr+ 8]+1163531501),20);

    stateA = stateB + rotintlft( (stateA + selectG(stateB,stateC,stateD)+words[blkaddr+13]-1444681467), 5);
    stateD = stateA + rotintlft( (stateD + selectG(stateA,stateB,stateC)+words[blkaddr+ 2]-51403784), 9);
    stateC = stateD + rotintlft( (stateC + selectG(stateD,stateA,stateB)+words[blkaddr+ 7]+1735328473),14);
    stateB = stateC + rotintlft( (stateB + selectG(stateC,stateD,stateA)+words[blkaddr+12]-1926607734),20);
  }
  /*以下同上面的一致*/
  void round3(int blk) {
    // Uses parity with shifts 4, 11, 16 and 23; words advance by three modulo 16 starting at 5: 5,
    // 8, 11, 14, 1 and so on.
    int blkaddr = blk * 16;
    stateA = stateB + rotintlft( (stateA + parity(stateB,stateC,stateD)+ words[blkaddr+ 5]- 378558), 4);
    stateD = stateA + rotintlft( (stateD + parity(stateA,stateB,stateC)+ words[blkaddr+ 8]-2022574463),11);
    stateC = stateD + rotintlft( (stateC + parity(stateD,stateA,stateB)+ words[blkaddr+11]+1839030562),16);
    stateB = stateC + rotintlft( (stateB + parity(stateC,stateD,stateA)+ words[blkaddr+14]-35309556),23);

    stateA = stateB + rotintlft( (stateA + parity(stateB,stateC,stateD)+words[blkaddr+ 1]-1530992060), 4);
    stateD = stateA + rotintlft( (stateD + parity(stateA,stateB,stateC)+words[blkaddr+ 4]+1272893353),11);
    stateC = stateD + rotintlft( (stateC + parity(stateD,stateA,stateB)+words[blkaddr+ 7]-155497632),16);
    stateB = stateC + rotintlft( (stateB + parity(stateC,stateD,stateA)+words[blkaddr+10]-1094730640),23);

    stateA = stateB + rotintlft( (stateA + parity(stateB,stateC,stateD)+words[blkaddr+13]+681279174), 4);
    stateD = stateA + rotintlft( (stateD + parity(stateA,stateB,stateC)+words[blkaddr+ 0]- 358537222),11);
    stateC = stateD + rotintlft( (stateC + parity(stateD,stateA,stateB)+words[blkaddr+ 3]-722521979),16);
    stateB = stateC + rotintlft( (stateB + parity(stateC,stateD,stateA)+words[blkaddr+ 6]+76029189),23);

    stateA = stateB + rotintlft( (stateA + parity(stateB,stateC,stateD)+words[blkaddr+ 9]-640364487), 4);
    stateD = stateA + rotintlft( (stateD + parity(stateA,stateB,stateC)+words[blkaddr+12]-421815835),11);
    stateC = stateD + rotintlft( (stateC + parity(stateD,stateA,stateB)+words[blkaddr+15]+530742520),16);
    stateB = stateC + rotintlft( (stateB + parity(stateC,stateD,stateA)+words[blkaddr+ 2]-995338651),23);
  }
/*各式的结构是一致*/
  void round4(int blk) {
    // Uses nonlinearI with shifts 6, 10, 15 and 21; words advance by seven modulo 16 starting at
    // 0: 0, 7, 14, 5, 12 and so on.
    int blkaddr = blk * 16;
    stateA = stateB + rotintlft( (stateA + nonlinearI(stateB,stateC,stateD)+ words[blkaddr+ 0]- 198630844), 6);
    stateD = stateA + rotintlft( (stateD + nonlinearI(stateA,stateB,stateC)+ words[blkaddr+ 7]+1126891415),10);
    stateC = stateD + rotintlft( (stateC + nonlinearI(stateD,stateA,stateB)+ words[blkaddr+14]-1416354905),15);
    stateB = stateC + rotintlft( (stateB + nonlinearI(stateC,stateD,stateA)+ words[blkaddr+ 5]- 57434055),21);

    stateA = stateB + rotintlft( (stateA + nonlinearI(stateB,stateC,stateD)+words[blkaddr+12]+1700485571), 6);
    stateD = stateA + rotintlft( (stateD + nonlinearI(stateA,stateB,stateC)+words[blkaddr+ 3]-1894986606),10);
    stateC = stateD + rotintlft( (stateC + nonlinearI(stateD,stateA,stateB)+words[blkaddr+10]- 1051523),15);
    stateB = stateC + rotintlft( (stateB + nonlinearI(stateC,stateD,stateA)+words[blkaddr+ 1]-2054922799),21);

    stateA = stateB + rotintlft( (stateA + nonlinearI(stateB,stateC,stateD)+words[blkaddr+ 8]+1873313359), 6);
    stateD = stateA + rotintlft( (stateD + nonlinearI(stateA,stateB,stateC)+words[blkaddr+15]- 30611744),10);
    stateC = stateD + rotintlft( (stateC + nonlinearI(stateD,stateA,stateB)+words[blkaddr+ 6]-1560198380),15);
    stateB = stateC + rotintlft( (stateB + nonlinearI(stateC,stateD,stateA)+words[blkaddr+13]+1309151649),21);

    stateA = stateB + rotintlft( (stateA + nonlinearI(stateB,stateC,stateD)+words[blkaddr+ 4]- 145523070), 6);
    stateD = stateA + rotintlft( (stateD + nonlinearI(stateA,stateB,stateC)+words[blkaddr+11]-1120210379),10);
    stateC = stateD + rotintlft( (stateC + nonlinearI(stateD,stateA,stateB)+words[blkaddr+ 2]+718787259),15);
    stateB = stateC + rotintlft( (stateB + nonlinearI(stateC,stateD,stateA)+words[blkaddr+ 9]- 343485551),21);
  }
  /*将散列结果变成一个十六进制字符串*/
  @Override
  public String toString() {
    // Joins registers A, B, C and D in that order, 8 hex digits each, for a 32-character result.
    return tohex(stateA) + tohex(stateB) + tohex(stateC) + tohex(stateD);
  }
  /*得到寄存器的值*/
public int[] getregs(){
  int regs[] =new int[4];

  regs[0] = stateA;
  regs[1] = stateB;
  regs[2] = stateC;
  regs[3] = stateD;

  return regs;
}
  /*对每个分块进行四轮的hash运算过程*/
  public void calc() { 
    int i;
    int savea;
    int saveb;
    int savec;
    int saved;

    // One pass per 64-byte block; numwords/16 divides exactly because mdinit pads to whole blocks.
    for(i=0;i<numwords/16;i++){
      // The register values from before the block are kept so they can be added back after the
      // four rounds.
      savea = stateA;
      saveb = stateB;
      savec = stateC;
      saved = stateD;
/*下面就是四个阶段的循环*/
      round1(i);
      // The rounds must run in this order, since each starts from the registers the previous one
      // left.
      round2(i);
      round3(i);
      round4(i);
      /*这里将散列的结果进行累加操作*/
      stateA += savea;
      stateB += saveb;
      stateC += savec;
      stateD += saved;
    }
  }
}
