package com.nd.sdp.imapp.fix;

/**
 * Stand-in for the hot-fix tool's marker class: the code only names it (Hack.class) in blocks that never run.
 */
public class Hack {
}
