#!/usr/bin/env bash
# Stand-in for the Fiscnet fiscal printer (a device): socat makes a pseudo-terminal pair, the
# program opens the first end as its serial port and ImpressoraFiscnet.java answers on the second.
# Uso: stubs/impressora.sh [PORTA_PROGRAMA] [PORTA_IMPRESSORA]
set -e
programa=${1:-/tmp/ttyFiscnet}
impressora=${2:-/tmp/ttyFiscnetImpressora}
aqui=$(cd "$(dirname "$0")" && pwd)
rm -f "$programa" "$impressora"
socat pty,raw,echo=0,link="$programa" pty,raw,echo=0,link="$impressora" &
socat_pid=$!
trap 'kill $socat_pid 2>/dev/null' EXIT
while [ ! -e "$programa" ] || [ ! -e "$impressora" ]; do
	sleep 0.1
done
java "$aqui/ImpressoraFiscnet.java" "$impressora"
